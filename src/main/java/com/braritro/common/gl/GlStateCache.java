package com.braritro.common.gl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Remembers the GL state it has set and calls GL only for a change. Null stands for unknown.
 */
public class GlStateCache {

	private static Boolean cullFace, texture2D, blend, depthTest;
	private static int blendSrc = -1, blendDst = -1;

	/** A new GL context holds none of the state set before. */
	public static void reset(GL10 gl) {
		cullFace = texture2D = blend = depthTest = null;
		blendSrc = blendDst = -1;
	}

	private static Boolean set(GL10 gl, int capability, Boolean held, boolean on) {
		if (held == null || held != on) {
			if (on) {
				gl.glEnable(capability);
			} else {
				gl.glDisable(capability);
			}
		}
		return on;
	}

	public static void enableCullFace(GL10 gl) {
		cullFace = set(gl, GL10.GL_CULL_FACE, cullFace, true);
	}

	public static void enableTexture2D(GL10 gl) {
		texture2D = set(gl, GL10.GL_TEXTURE_2D, texture2D, true);
	}

	public static void enableBlend(GL10 gl) {
		blend = set(gl, GL10.GL_BLEND, blend, true);
	}

	public static void disableDepthTest(GL10 gl) {
		depthTest = set(gl, GL10.GL_DEPTH_TEST, depthTest, false);
	}

	public static void setBlendFunc(GL10 gl, int src, int dst) {
		if (src != blendSrc || dst != blendDst) {
			gl.glBlendFunc(src, dst);
			blendSrc = src;
			blendDst = dst;
		}
	}
}
