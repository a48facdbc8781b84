/*
 * Stand-in for Unity's UnityPlayer, not Unity itself: the game engine is the host that loads this
 * add-on and is not rebuilt here. It holds the one member that the add-on calls, and prints what
 * Unity would hand to the GameObject's method. The add-on's jar leaves this class out; a Unity
 * game supplies the real one.
 */
package com.unity3d.player;

public class UnityPlayer {

    /** The last message sent, for the example and the tests to read. */
    public static volatile String lastMessage;

    /**
     * This stub only stores and prints; Unity would invoke the named GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        lastMessage = message;
        System.out.println("UnitySendMessage " + gameObject + "." + method + " : " + message);
    }
}
