package com.daldatix.livestockmarket;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.ForType;

/**
 * Host setup for every run (robolectric.properties names it). The picker finds flags with
 * getIdentifier("@drawable/" + name, null, package). Android's resource table skips the leading "@";
 * Robolectric's port of it does not (it answers 0), so this gives it that step.
 */
@Implements(Resources.class)
public class ShadowAtNames extends ShadowResources {
    @RealObject
    private Resources real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(Direct.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(Resources.class)
    interface Direct {
        @org.robolectric.util.reflector.Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
