/*
 * Renders the wallpaper scene with OpenGL ES 1.x: an optional background, additive nebula clouds,
 * stars, a planet, a second nebula pass, dust and asteroids, layered purely by draw order. Scene
 * objects are built lazily in onDrawFrame whenever the initialized flag is false. Surface changes,
 * context creation, becoming visible and invalidateGraphics all clear that flag, so the next frame
 * reloads preferences and textures and recreates every enabled sprite. Star, Nebula and Asteroid
 * draw from the shared static random, and applyScroll stores the pixel offset that nebula and
 * asteroid updates add to positions.
 */
package com.braritro.spacelivewallpaper;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.braritro.common.BaseWallpaperService;
import com.braritro.common.GlRenderer;
import com.braritro.common.geom.Vec2;
import com.braritro.common.gl.GlStateCache;
import com.braritro.common.gl.QuadMesh;
import com.braritro.common.gl.SpriteBatch;
import com.braritro.common.gl.TextureUtil;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SpaceRenderer implements GlRenderer {

    // used only to build a cumulative distribution
    public static int starTiers[] = {0, 3, 8, 38, 68, 100};


    /**
     * Shared by every sprite class for randomizing and tier picks.
     */
    public static Random random = new Random();
    /**
     * Side of the planet quad; half of it also shifts the planet's translation.
     */
    public static float spriteSize = 128.0f;
    public static float scale = 1.2f;
	
	public Nebula[] nebulas;
	
	public Star[] stars;
	public Star[] dust;
	public Asteroid[] asteroids;

	public SpriteBatch starBatch,dustBatch;
	public SpriteBatch asteroidBatch;
    public SpriteBatch nebulaBatch;


	public QuadMesh planetSprite;
	public QuadMesh backgroundSprite;

    /**
     * Defaults only: loadPreferences overwrites the counts before any array or batch is sized.
     */
    public int starCount = 120;
    public int dustCount = 60;
    public int asteroidCount = 10;
    public int starSpeed  = 10;
    public int starSize = 2;
    public int nebulaCount = 2;


	public int surfaceWidth = 0;
	public int surfaceHeight = 0;
	
	public float aspectRatio = 0;	

	/**
	 * False means the next frame rebuilds everything; it becomes true only at the end of
	 * initGraphics.
	 */
	public boolean initialized=false;

	public Vec2 center = new Vec2(0,0);
	/**
	 * Only x is written here, from the wallpaper's pixel scroll offset.
	 */
	public Vec2 offset = new Vec2(0,0);
	 	

	public BaseWallpaperService service = null;

	/**
	 * Drawable ids resolved by name from preferences; each is 0 when no drawable matches.
	 */
	public int backgroundResId = 0;	
	public int planetResId = 0;
	public int nebulaResId = 0;


	/**
	 * GL texture names returned by TextureUtil, replaced on each rebuild.
	 */
	public int backgroundTexture = 0;
	public int starTexture = 0;
	public int planetTexture = 0;
	public int nebulaTexture = 0;
	public int asteroidTexture = 0;

	public boolean starsEnabled = false;
	public boolean backgroundEnabled = false;
	public boolean asteroidsEnabled = false;
	public boolean nebulasEnabled = false;
	public boolean planetEnabled = false;


	
	
	public SpaceRenderer(BaseWallpaperService service){	    
	    this.service=service;	    
	}
	

	/**
	 * Stores the size and center (1080x1920 gives a center of 540, 960) and clears initialized, so
	 * the next frame rebuilds at the new size.
	 */
	private void setSurfaceSize(int width, int height){
	 		
		if (aspectRatio > 1.0f) {
			surfaceWidth = width;
			surfaceHeight = height;
            center.x = surfaceWidth /2.0f;
			center.y = surfaceHeight /2.0f;
		} else {			
			surfaceWidth = width;
			surfaceHeight = height;
			center.y = surfaceHeight /2.0f;
            center.x = surfaceWidth /2.0f;
		}
			
		initialized = false;
	}
	
	
 	private void initGraphics(GL10 gl){
 		

 		if (!initialized){					

            // Preferences are read first because the flags and counts they set decide what is
            // loaded and how large each array and batch is.
            loadPreferences ();

       		
			aspectRatio = (float)surfaceWidth/surfaceHeight;
			
			gl.glViewport(0, 0, surfaceWidth, surfaceHeight);
			
			gl.glMatrixMode(GL10.GL_PROJECTION);
			gl.glLoadIdentity();
			
			// One unit per pixel, with the origin at the bottom left and y pointing up, matching
			// sprite positions given in pixels.
			gl.glOrthof(0, surfaceWidth, 0.0f, surfaceHeight, -1, 1);
			
			gl.glMatrixMode(GL10.GL_MODELVIEW);
			gl.glLoadIdentity();
	
			gl.glColor4f(1, 1, 1, 1);

            if (backgroundEnabled){
                backgroundTexture  = TextureUtil.loadTexture(gl, service.getBaseContext(), backgroundResId);
                // The last two arguments are integer quotients: a 1080x1920 surface gives 4 and 7.
                backgroundSprite = new QuadMesh(surfaceWidth ,surfaceHeight, (surfaceWidth/256) , (surfaceHeight/256));
            }

            if (asteroidsEnabled){

                asteroidTexture  = TextureUtil.loadTexture(gl, service.getBaseContext(), R.drawable.asteroid01);
                // Each batch is sized to its own layer's count, and the draw loops add exactly
                // that many quads.
                asteroidBatch = new SpriteBatch(gl, asteroidCount);

                asteroids = new Asteroid[asteroidCount];

                for (int n = 0; n< asteroidCount; n++  ){
                    asteroids[n] = new Asteroid(this);
                    asteroids[n].randomize(surfaceWidth, surfaceHeight);
                }

            }

            if (nebulasEnabled) {

                nebulaTexture  = TextureUtil.loadTexture(gl, service.getBaseContext(), nebulaResId);
                nebulas = new Nebula[nebulaCount];

                nebulaBatch = new SpriteBatch(gl, nebulaCount);

                for (int n = 0; n < nebulaCount; n++){
                    nebulas[n] = new Nebula(this);
                    nebulas[n].randomize(surfaceWidth, surfaceHeight);
                }

            }


            if (starsEnabled){

                // Stars and dust share one texture and the same speed and size limits; they differ
                // only in count.
                starTexture  = TextureUtil.loadTexture(gl, service.getBaseContext(), R.drawable.stars);

                // initialize a starbatch
                starBatch = new SpriteBatch(gl, starCount);
                dustBatch = new SpriteBatch(gl, dustCount);


                // create objects
                stars = new Star[starCount];
                dust = new Star[dustCount];

                for (int n = 0; n < starCount; n++  ){
                    stars[n] = new Star(this, starSpeed ,starSize, starCount);
                    stars[n].randomize(surfaceWidth, surfaceHeight);
                }

                for (int n = 0; n < dustCount; n++  ){
                    dust[n] = new Star(this, starSpeed ,starSize, dustCount);
                    dust[n].randomize(surfaceWidth, surfaceHeight);
                }

            }

            if (planetEnabled){
                planetTexture = TextureUtil.loadTexture(gl, service.getBaseContext(), planetResId);
                planetSprite = new QuadMesh(spriteSize);
            }

			
			// Set last; until this point onDrawFrame draws nothing.
			initialized=true;		
		}

			
	}

    /**
     * Reads the service context's default shared preferences; with no service, every field keeps
     * its current value.
     */
    public void loadPreferences (){


        int density;

        if (service != null){


            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service.getBaseContext());

            String backgroundName = prefs.getString("prefBackground", "nebula03");
            String planetName = prefs.getString("prefPlanets", "planet02");
            String nebulaName = prefs.getString("prefNebulas", "nebula_obj01");

            density = prefs.getInt("durationStars", 50);

            // Density below 1 becomes 1 and is then split 65/35: the default of 50 gives 32 stars
            // and 17 dust, while 1 gives 0 of each.
            density = density > 0 ? density : 1;

            starCount = (int )(0.65f * density);

            dustCount = (int )(0.35f * density);


            starSpeed = prefs.getInt("velocityStars", 10);

            // Speed and size are kept at 1 or more because Star passes them to nextInt, which
            // rejects bounds below 1.
            starSpeed = starSpeed > 0 ? starSpeed : 1;

            starSize = prefs.getInt("sizeStars", 3);

            starSize = starSize > 0 ? starSize : 1;

            asteroidCount =  prefs.getInt("durationAsteroids", 2);

            // Asteroid count is likewise kept at 1 or more.
            asteroidCount = asteroidCount > 0 ? asteroidCount : 1;

            starsEnabled = prefs.getBoolean("prefStarEnable", true);
            backgroundEnabled = prefs.getBoolean("prefBgEnable", true);
            asteroidsEnabled = prefs.getBoolean("prefAsteroidEnable",true);
            nebulasEnabled = prefs.getBoolean("prefNebulasEnable",true);
            planetEnabled = prefs.getBoolean("prefPlanetEnable",true);


            // Names are looked up as drawables in AppInfo's package; getIdentifier returns 0 if no
            // match exists.
            backgroundResId = service.getResources().getIdentifier(backgroundName, "drawable", AppInfo.class.getPackage().getName());
            planetResId = service.getResources().getIdentifier(planetName, "drawable", AppInfo.class.getPackage().getName());
            nebulaResId = service.getResources().getIdentifier(nebulaName, "drawable", AppInfo.class.getPackage().getName());


        }

 	
    }
	
	void applyScroll(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset){
		
		// Scroll events that arrive before the first build are dropped.
		if (!initialized)
			return;
		
		// The pixel offset is stored for the next frame, while stars and dust are moved by
		// xOffsetStep right away.
		offset.x = xPixelOffset;
		
		if (!starsEnabled)
			return;
		
		synchronized (stars){
			for(int i=0; i<starCount;i++){
				stars[i].move(xOffsetStep);
			}			
		}
		
		
		synchronized (dust){
			for(int i=0; i<dustCount;i++){
				dust[i].move(xOffsetStep);
			}			
		}
		
		
	}
	
	public void setVisible (boolean visible){
		
		// Only becoming visible forces a rebuild, so preference changes made while hidden appear
		// on return.
		if (visible){
			initialized = false;
		}
		
	}
	
	public void invalidateGraphics(){
		
		initialized = false;
	}
	
	// draw all layers of the scene
	@Override
	public void onDrawFrame(GL10 gl) {

		// Building happens here on the GL thread, where the texture loads have a current context.
		if (!initialized){
			initGraphics(gl);
		}
		
		if (!initialized){
			return;
		}
	

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		
		gl.glFrontFace (GL10.GL_CCW);
        gl.glCullFace(GL10.GL_BACK);

        // Depth testing is off, so each later layer simply draws over the earlier ones in the
        // order below.
        GlStateCache.enableCullFace(gl);
        GlStateCache.enableTexture2D(gl);
        GlStateCache.enableBlend(gl);
        GlStateCache.disableDepthTest(gl);


        // background nebula
        if (backgroundEnabled){

            GlStateCache.setBlendFunc (gl, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);


            gl.glBindTexture(GL10.GL_TEXTURE_2D, backgroundTexture);
            gl.glPushMatrix();
            // An identity modelview places every quad directly in pixel coordinates.
            gl.glLoadIdentity();
            backgroundSprite.draw (gl);
            gl.glPopMatrix();

        }

        // background nebula objects

        if (nebulasEnabled ){

            // Additive blending makes overlapping clouds brighten the layers beneath instead of
            // covering them.
            GlStateCache.setBlendFunc (gl, GL10.GL_ONE, GL10.GL_ONE);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, nebulaTexture);
            gl.glPushMatrix();
            gl.glLoadIdentity();

            nebulaBatch.begin();

            for (int n = 0; n < nebulaCount; n++  ){
                Nebula cloud = nebulas[n];
                cloud.update (surfaceWidth, surfaceHeight,offset.x);

                nebulaBatch.addQuad(cloud.position.x,cloud.position.y, cloud.size.x, cloud.size.y, cloud.region);
            }

            nebulaBatch.flush();

            gl.glPopMatrix();


        }

        // background stars
		if (starsEnabled){
			
			// Alpha-weighted additive blending lets stars lighten what lies behind them without
			// darkening it.
			GlStateCache.setBlendFunc (gl, GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			gl.glBindTexture(GL10.GL_TEXTURE_2D, starTexture);
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			starBatch.begin();
					
			for (int i=0; i< starCount; i++){				
				Star star = stars[i];
                star.update (surfaceWidth, surfaceHeight,offset.x);
                starBatch.addQuad(star.position.x, star.position.y, star.scale.x, star.scale.y, star.region);
			}
			
			starBatch.flush();			
			gl.glPopMatrix();		
		}


        if (planetEnabled){

            gl.glBindTexture(GL10.GL_TEXTURE_2D, planetTexture);
            GlStateCache.setBlendFunc (gl, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            gl.glPushMatrix();
            gl.glLoadIdentity();

            // The planet sits at the surface center plus the scroll offset plus half its size: on
            // 1080x1920 with no scroll, at 604, 1024.
            gl.glTranslatef((offset.x+ center.x) + spriteSize/2.0f, (offset.y+center.y) + spriteSize /2.0f, 0);
            planetSprite.draw (gl);
            gl.glPopMatrix();

        }


        // background nebula objects, second pass

        if (nebulasEnabled ){

            GlStateCache.setBlendFunc (gl, GL10.GL_ONE, GL10.GL_ONE);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, nebulaTexture);
            gl.glPushMatrix();
            gl.glLoadIdentity();

            nebulaBatch.begin();

            for (int n = 0; n < nebulaCount; n++  ){
                Nebula cloud = nebulas[n];
                // This second update advances each nebula again, so its angle grows by 0.004 per
                // frame and a full turn takes about 1571 frames.
                cloud.update (surfaceWidth, surfaceHeight,offset.x);

                nebulaBatch.addQuad(cloud.position.x,cloud.position.y, cloud.size.x, cloud.size.y, cloud.region);
            }

            nebulaBatch.flush();

            gl.glPopMatrix();


        }



        // draw dust
        if (starsEnabled){

            GlStateCache.setBlendFunc (gl, GL10.GL_SRC_ALPHA, GL10.GL_ONE);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, starTexture);
            gl.glPushMatrix();
            gl.glLoadIdentity();

            dustBatch.begin();

            for(int i=0; i<dustCount;i++){
                Star star = dust[i];
                star.update (surfaceWidth, surfaceHeight,offset.x);
                dustBatch.addQuad(star.position.x, star.position.y, star.scale.x, star.scale.y, star.region);
            }



            dustBatch.flush();
            gl.glPopMatrix();

        }



		if (asteroidsEnabled){
			

			GlStateCache.setBlendFunc (gl, GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, asteroidTexture);
			
			gl.glPushMatrix();
			gl.glLoadIdentity();
			
			// start batching		
			asteroidBatch.begin();
					
			for( int j=0; j< asteroidCount; j++  ){
				
				Asteroid a = asteroids[j];
                a.update (surfaceWidth, surfaceHeight,offset.x);
                asteroidBatch.addQuad(offset.x + a.position.x,a.position.y, a.size.x, a.size.y, a.region);
    
			}
			
			asteroidBatch.flush();			
			gl.glPopMatrix();
			
		}

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A size change only records the new size here; the rebuild waits for the next frame.
		setSurfaceSize(width, height);
		
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// A new context invalidates earlier textures and GL state, so the state cache is reset and
		// initialized is cleared to force a reload.
		GlStateCache.reset(gl);
		
		initialized = false;
		
	}


}
