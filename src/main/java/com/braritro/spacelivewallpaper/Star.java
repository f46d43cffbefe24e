/*
 * Star or dust particle that drifts right at a fixed per-frame speed and wraps at the right edge.
 * Its tier, picked from the cumulative bounds in SpaceRenderer.starTiers, sets its texture
 * region's vertical offset at 8 per tier. randomize sets position, size, speed and tier; move
 * shifts it by a scroll step; update advances it each frame.
 */
package com.braritro.spacelivewallpaper;

import com.braritro.common.geom.Vec2;
import com.braritro.common.gl.TextureRegion;

public class Star {
	
	final SpaceRenderer renderer;

	public Vec2 speed;
    public Vec2 position;
    public Vec2 scale;

    public int maxSpeed;
    public int maxSize;
    public int count;


	public TextureRegion region;
	
	public Star (SpaceRenderer renderer, int maxSpeed, int maxSize, int count){

        this.renderer = renderer;
        this.maxSpeed = maxSpeed;
        this.maxSize = maxSize;
        this.count = count;

        speed = new Vec2 (0,0);
        position = new Vec2 (0,0);
        scale = new Vec2 (1.0f, 1.0f);

		int type = pickTier();

		region = new TextureRegion (8.0f, 64.0f, 0.0f,type * 8, 8.0f, 8.0f);

	}


    /*
     * cumulative distribution
     * Uses the cumulative tier bounds to pick a random class/index
     */
    public int pickTier (){
    	
    	// Stays 0 only if r misses every band, which cannot happen while starTiers runs from 0 to
    	// 100.
    	int tier = 0;
    	// r in 0..99 matches exactly one band [starTiers[i], starTiers[i+1]), so the odds are
    	// 3%, 5%, 30%, 30%, 32%.
    	int r = SpaceRenderer.random.nextInt(100);
    	
    	for(int i=0; i < SpaceRenderer.starTiers.length - 1; i++){
    		
    		int low = SpaceRenderer.starTiers[i];
    		int high = SpaceRenderer.starTiers[i+1];

    		if (r >= low && r < high){
    			tier = i;
    			break;
    		}

    	}

        return tier;

    }

    public void move(float offset){
		
		position.x += offset;
		
	}
	
	public void randomize(int surfaceWidth, int surfaceHeight){

        // Both sizes must be positive, because nextInt rejects a bound of 0.
        position.x = SpaceRenderer.random.nextInt(surfaceWidth);
        position.y = SpaceRenderer.random.nextInt(surfaceHeight);

		// Size runs from 1 to maxSize and speed from 2 to maxSpeed + 1.
		scale.x = 1.0f + SpaceRenderer.random.nextInt(maxSize);
		scale.y = scale.x;
	     
	    speed.x = 2 + SpaceRenderer.random.nextInt(maxSpeed);
        speed.y = 0;
		
		int type = pickTier();
		region.setRegion(8.0f, 64.0f, 0.0f,type * 8, 8.0f, 8.0f);
		
	}

	public void update(int surfaceWidth, int surfaceHeight, float offsetX){


		// Wrapping happens before the step, so a star at x 1080 on a 1080-wide surface reappears
		// at its speed, for example 5.
		if (position.x >= surfaceWidth){
			position.x = 0;
		}

        position.x = position.x + speed.x;
			
		
	}
	
}
