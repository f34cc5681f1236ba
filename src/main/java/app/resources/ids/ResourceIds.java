/*
 * Holds four integer resource identifiers as static final constants, set once in a static
 * initializer when the class first loads.
 */
package app.resources.ids;

public final class ResourceIds {
    public static final int resourceIdFirst;
    public static final int resourceIdFourth;
    public static final int resourceIdSecond;
    public static final int resourceIdThird;

    static {
        resourceIdFirst = 2132017158;
        resourceIdSecond = 2132017656;
        resourceIdThird = 2132017668;
        resourceIdFourth = 2132017669;
    }
}
