// Stand-in for daimajia AndroidSwipeLayout 1.2's Attributes (the library is not served here): how many rows may be open at once.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode { Single, Multiple }
}
