/*
 * Keeps one static soft reference, first pointing at an empty int array.
 */
package com.braritro.common.util;

import java.lang.ref.SoftReference;

public class SoftArrayCache {

	private static SoftReference cache = new SoftReference (new int[0]);
}
