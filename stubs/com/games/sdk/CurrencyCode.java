// Stand-in for the games SDK: an ISO 4217 currency code, checked against the JDK's list.
package com.games.sdk;

import java.util.Currency;

public final class CurrencyCode {
    public final Currency currency;

    private CurrencyCode(Currency currency) {
        this.currency = currency;
    }

    /** Throws IllegalArgumentException for a code that ISO 4217 lacks, as an enum's valueOf does. */
    public static CurrencyCode valueOf(String code) {
        return new CurrencyCode(Currency.getInstance(code));
    }

    @Override
    public String toString() {
        return currency.getCurrencyCode();
    }
}
