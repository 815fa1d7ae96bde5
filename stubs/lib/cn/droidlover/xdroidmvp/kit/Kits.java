// Stand-in for XDroidMvp's Kits (not served by any registry): the text check the app calls.
package cn.droidlover.xdroidmvp.kit;

public class Kits {

    public static class Empty {
        /** True when the text is present and matches the regular expression. */
        public static boolean check(String str, String regex) {
            return str != null && !str.isEmpty() && str.matches(regex);
        }
    }
}
