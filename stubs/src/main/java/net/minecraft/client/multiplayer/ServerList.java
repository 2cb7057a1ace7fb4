// Stand-in for Minecraft's saved server list (the game can't be had here): the saved list is kept
// in memory instead of servers.dat.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ServerList {
    private static final List<ServerData> saved = new ArrayList<>();
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
        func_78853_a();
    }

    public void func_78853_a() {
        synchronized (saved) {
            servers.clear();
            servers.addAll(saved);
        }
    }

    public void func_78855_b() {
        synchronized (saved) {
            saved.clear();
            saved.addAll(servers);
        }
    }

    public int func_78856_c() {
        return servers.size();
    }

    public ServerData func_78850_a(int index) {
        return servers.get(index);
    }

    public void func_78849_a(ServerData server) {
        servers.add(server);
    }

    public void func_217506_a(ServerData server) {
        servers.remove(server);
    }
}
