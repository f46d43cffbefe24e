package com.braritro.common.gl;

/**
 * A pixel rectangle of a sprite sheet as texture coordinates: (u1, v1) is its top left corner
 * in the image, (u2, v2) its bottom right.
 */
public class TextureRegion {

	public float texWidth, texHeight;
	public float u1, v1, u2, v2;

	public TextureRegion(float texWidth, float texHeight, float u, float v, float width, float height) {
		setRegion(texWidth, texHeight, u, v, width, height);
	}

	public void setRegion(float texWidth, float texHeight, float u, float v, float width, float height) {
		this.texWidth = texWidth;
		this.texHeight = texHeight;
		setUv(u, v, width, height);
	}

	/** Moves the region on the same sheet. */
	public void setUv(float u, float v, float width, float height) {
		u1 = u / texWidth;
		v1 = v / texHeight;
		u2 = (u + width) / texWidth;
		v2 = (v + height) / texHeight;
	}
}
