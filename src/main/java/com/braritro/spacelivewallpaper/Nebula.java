/*
 * Large 1024-pixel cloud sprite that slowly circles a random origin. SpaceRenderer calls randomize
 * once and calls update in each drawing pass; update advances the angle and adds the horizontal
 * scroll offset to the position.
 */
package com.braritro.spacelivewallpaper;

import com.braritro.common.geom.Vec2;
import com.braritro.common.gl.TextureRegion;
import com.braritro.common.util.RandomUtils;

public class Nebula {
	
	final SpaceRenderer renderer;

    public float variant;

	
	public float angleStep;
	public float orbitRadius;
	public float angle;

	public Vec2 position;
    public Vec2 size;
    public Vec2 origin;
	
	public TextureRegion region;
	
	public Nebula (SpaceRenderer renderer){

        variant = 0;
		
		this.renderer = renderer;

        angleStep = 0;
        orbitRadius = 0;
        angle = 0;

        position = new Vec2 (0,0);
        size = new Vec2 (1024.0f, 1024.0f);
        origin = new Vec2 (0,0);

        region = new TextureRegion (256, 256, 0,0, 256, 256);

		
	}
	
	public void randomize(int surfaceWidth, int surfaceHeight){

		angleStep = 0.002f;
		// Orbit radius from 1 to 400 pixels.
		orbitRadius = SpaceRenderer.random.nextInt(400)  + 1;
		angle = SpaceRenderer.random.nextInt(1000) * (float)(Math.PI / 1000.0f);	

    	RandomUtils.randomPosition(0, 0, surfaceWidth, surfaceHeight, origin);
		variant = SpaceRenderer.random.nextInt(4);
		
	}

	public void update(int surfaceWidth, int surfaceHeight, float offsetX){

		// At a step of 0.002 the angle reaches 2π after about 3142 updates, then restarts at 0.
		if (angle >= 2 * (Math.PI)){
			angle = 0;
		}
		else {
			angle = angle + angleStep;
		}
		
		// Sine drives x and cosine y, so at angle 0 the cloud sits directly above the origin, one
		// radius away, given the renderer's y-up projection.
		position.x = (float)(origin.x + (Math.sin(angle)*orbitRadius)) + offsetX;
		position.y = (float)(origin.y + (Math.cos(angle)*orbitRadius)) ;
			
	
	}
	
}
