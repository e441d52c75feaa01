// Stand-in for the games SDK: the payment callbacks that the game implements.
package com.games.sdk;

import java.util.Map;

public interface SdkPaymentInterface {
    void paymentCallback(String orderId, int code, String msg);

    void decideProductsVisibility(Map<String, Boolean> map, SdkCallback sdkCallback);

    void getExtendValue(String productId, String price, String currency, SdkCallback sdkCallback);
}
