// Stand-in for the games SDK: the player's role on a game server.
package com.games.sdk;

public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int level;
}
