package miririo;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Game screen for a 128x128 display: update() runs the game logic once per frame and paint() draws
 * whichever state is active.
 */
public class GameCanvas extends FullCanvas implements Runnable
{
   int frameDelay = 60;
   int keyState = 0;

	int tick; //frame counter, wraps at 1000
	int actionTimer;
   int slideStep, kickStep, passStep;
	int spriteIndex = 0;
	int jumpStep;
   int gameOverTimer = 0;
	
	/**
	 * run() loops only while this field still holds its own thread, so release() or a new
	 * startGame() ends the old loop on its next pass.
	 */
	private volatile Thread gameThread = null;
	private static final Random random = new Random();
	
	MiririoMIDlet midlet;
	
	PlayerSprite player;
	Walker dog;

	Vector fallingItems = null;
	Vector enemyItems = null;
	
	Hazard currentItem;
	
	boolean inputEnabled = true;
   boolean sliding, kicking, hitting, paused, highJump, crouched;
	boolean splatting, passing;
	
	boolean jumping = false;

	int playerX = 64, playerY = 128;
	int speedLimit = 4;
	
   int moveSpeed; //variable speedLimit
   int lives; //var power lives at the same time
	int effectType;
	//0 is nothing
	//1 is heart
	//2 is "ah"
	
	DirectGraphics directGraphics;
	
	int fallingCount, spawnCounter, enemyCount, enemySpawned;
	int spawnType;
	int spawnX, spawnY, itemType;
	
	int splatSide, splatStage, splatObject; 
	int passX, passY, passSpeed, personMode;

   /**
    * Rows are picked by splatSide and columns by splatObject. Every entry needs a ';' because
    * drawSpeechBubble splits at it into two lines.
    */
   String[][] messages = new String[3][3];

	SoundPlayer sound; 
   int state = 0; //state is the stage of game 0 is playing, 1 no-input and 2 is end questions

   String screenCode = "1604";

	int menuSelection = 1; //yes is 1, no is 0
   int score;
	int splatStep;
	
	public GameCanvas(MiririoMIDlet sm, int xscore, int xpower){ //constructor
		midlet = sm;
		score = xscore;
		lives = xpower;
		initialize();
	}
	
	private void initialize(){
		
		try{
			// this is the game-scene data.
			
         player = new PlayerSprite(this);
			
			sound = new SoundPlayer();

         dog = new Walker(this);
			
			fallingItems = new Vector();
			enemyItems = new Vector();

			
			//all possible speeches
         messages[0][0] = "Bu ne g\u00fcr\u00fclt\u00fc;kardesim!!"; //soran
         messages[0][1] = "Kes ulan sesini!;Bak hala...";
         messages[0][2] = "Uyutmadin be;sus essssog...";
         messages[1][0] = "Oglum o kizdan;sana hayir yok"; //yukardaki komsu
         messages[1][1] = "Ahh, genclik;gibisi var mi!";
         messages[1][2] = "Pek de temiz;y\u00fczl\u00fcym\u00fcs.";
         messages[2][0] = "Abi mastikayi;caliversene!"; //sagdaki komsu
         messages[2][1] = "Abim benim be;ne guzel caliyo";
         messages[2][2] = "Kiz da amma;naz yapti yahu!";

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	synchronized void startGame(){
		gameThread = new Thread(this);
		gameThread.start();
	}
	
	synchronized void release(){
		gameThread = null;
	}
	
	/**
	 * Key -7 is the right soft key and -6 the left. In state 2 they, FIRE, UP and DOWN drive the
	 * yes/no question.
	 */
	public void keyPressed(int i){ // a key has been pressed down
		try{
			if(state == 2){ // end question
				if((i == -7) || getGameAction(i) == FIRE){ //soft button at right
					release();
					System.gc();
					if(menuSelection == 0){
						midlet.showOptions(1, 
                                           score, lives);
					}
					else{
						midlet.showTextScreen(screenCode, score, lives);
					}					
				}
				else if(getGameAction(i) == DOWN){
					if(menuSelection == 1) menuSelection = 0;
				}
				else if(getGameAction(i) == UP){
					if(menuSelection == 0) menuSelection = 1;
				}				
			}
			else if(state == 0){ // i is game action key-code
				if(i == -7){//soft button at right
					paused = true;
					midlet.showOptions(2, 
                                       score, lives);
				}

				if(i == -6){//soft button at left
					paused = true;
					midlet.showResult(-6, 
                                      score, lives);
				}
				else if(inputEnabled){ // only get the input if we're supposed to
					
					keyState = getGameAction(i);
					
					
					if(keyState == DOWN){
						// DOWN is dropped while standing at ground level (y 128), so it only has
						// an effect in the air.
						if(playerY == 128){
							// already on the ground
							keyState = 0;
						}
					}
				
				}
			}
		}
		catch(Exception e){
         System.out.println("keyPressed:" + e.toString());
		}
	}
	
	public void keyReleased(int i){// key has been released.
		try
		{
			if(inputEnabled)
            if(crouched) keyState = UP;// if we're crouching, keep the up state
				else keyState = 0; // otherwise, all actions are done
		}
		catch(Exception e){
         System.out.println("keyReleased:"+e.toString());
		}
	}
	
	public void update() {
		// 1000 is a multiple of 10, so the tick % 10 spawn slots stay evenly spaced across the
		// wrap.
		tick ++;
		if(tick == 1000) tick = 0;
		
		if(state == 0){ //if game is playing
			
			// spawncounter is just a counter to see how many have spawned			
			if(spawnCounter % 50 == 15){
				if(!splatting) throwSplat();//neighbors speeches appear
			}
         if(spawnCounter % 70 == 35)
            if(!passing) passBy();//the passerby appears
			
			if(!dog.stunned){
				// The dog's posX + 12 is compared with playerX. At a gap of 5 px or less the
				// attack can start, with a 1 in 2 chance each frame.
				if((Math.abs(dog.posX+12 - playerX)<=5)){
           //if we're within 5 pixels of the dog horizontally, maybe jump

            if(dog.timer != 1){ //boy will jump
               if((!jumping) && (!sliding) && (!kicking) && (!hitting) &&
                  (!crouched)){
               if(randomInt(2) == 1)   jump();
               }
            }
				}
			}
			
			if (keyState == UP)
				if((!sliding) && (!kicking) && (!crouched) && (!jumping))
				slideDown();
			
         if (keyState == DOWN) //trying kick
			
				if((!kicking) && (!sliding) && crouched)
            if(!jumping)kick();

         //if not too many items have spawned right now
			if(fallingCount<6){

            // Spawn slots come once every 10 frames, and each slot spawns with a 2 in 3 chance.
            if((tick % 10 == 3) && (randomInt(3) < 2)){

               spawnType = randomInt(5); //hinting from top or sides
					if(spawnType < 2){
						// spawnX is -20..24 and spawnY runs from spawnX + 78 to 147. For spawnX
						// -20, spawnY is 58..147.
						spawnX = randomInt(45)-20;
						spawnY = spawnX + 78 + randomInt(148-spawnX-78);
					}
					else if(spawnType < 4){
						spawnX = 103+randomInt(45);
						// spawnX is 103..147 and spawnY runs from -19 to spawnX - 78. For spawnX
						// 147, spawnY is -19..69.
						spawnY = spawnX - 78 - randomInt(spawnX-78+20);							
					}
					else if(spawnType==4){
						// The item enters level with the player from the side farther away.
						spawnY = playerX; // on the same line as the player;
						if(spawnY>64) spawnX = -20;
						else spawnX = 148;											
					}
                
					// higher scores unlock more item types, one more every 150 points
					
					int spriteLimit = (score/150);
					if(spriteLimit > 4) spriteLimit = 4;
					// The index is 3..5 below 150 points and grows by one per 150 points, up to
					// 3..9 from 600 points.
					spriteIndex = randomInt(spriteLimit+3)+3; 
					
					//pick the type by random- create the sprite, insert it at the start of the vector
					
               currentItem = new Hazard(this, spriteIndex, spawnX, spawnY, -5, midlet.items[spriteIndex]); 
					
					fallingItems.insertElementAt(currentItem, 0);
					
					fallingCount++;
					spawnCounter++;
				}
			}
          //enemy just neighbors's acrobat dog etc. but not too many

            if((enemyCount<6) && (tick % 10 == 3) && (randomInt(3) == 2))
            if(!passing){

                //find out which level we are in
					int spriteLimit = (score/150);
					if(spriteLimit > 2) spriteLimit = 2;
					// The index is 0 below 150 points, 0..1 below 300 and 0..2 from then on.
					spriteIndex = randomInt(spriteLimit+1);
								
					currentItem = new Hazard(this, spriteIndex, 34, 34, 21, midlet.items[spriteIndex]);
					
					enemyItems.insertElementAt(currentItem, 0);
					
					enemyCount++;
					enemySpawned++;
				}
			
			// update the falling Items objects away.
			for(int k=0;k<fallingItems.size();k++){
				currentItem = ((Hazard)fallingItems.elementAt(k));
				currentItem.update();
            itemType = currentItem.checkHit(); //on its way check
            // Every hit costs a life, even if the hit effect from an earlier hit is still running.
            if(itemType == 1 ) { //hit by obj
					hitEffect();
               loseLife();
				}
				
            if(currentItem.getDirection() == 3){
					fallingItems.removeElementAt(k);
					fallingCount--;
				}
			}
			for(int k=0;k<enemyItems.size();k++){
				currentItem = ((Hazard)enemyItems.elementAt(k));
				currentItem.update();
            itemType = currentItem.checkHit(); // on its way check
            if(itemType == 2 ) { // hit by feet
					hitEffect();
					
					// points depend on the type
               if(currentItem.type == 0) score += 10;
					
               else if(currentItem.type == 1) score += 20;
					
               else if(currentItem.type == 2) score += 30;
            }

            if(currentItem.getDirection() == 3){ //out of screen
					enemyItems.removeElementAt(k);
					enemyCount--;
				}
			}
			
			
			// Multi-frame actions advance by one step per frame once started.
			if(sliding) 	slideDown();
			if(kicking) 	kick();
			if(hitting)		hitEffect();
			if(splatting) throwSplat();
			if(passing) passBy();
			
			if(jumping) jump();
			
			// update the on-screen people
			dog.update();
									
			// Runs last so it gets the keyState the actions above left for this frame.
			player.handleKey(keyState);

		}
      else if(state == 1){
			// game over: block input for a while, then show the end question
			inputEnabled = false;
			// 100 frames is about 6 s at a 60 ms frame delay.
			gameOverTimer++;
         if (gameOverTimer == 100){
				inputEnabled = true;
            state= 2; //next screen
			}
			
		}
	}

   /**
    * lives never goes below 1. The last hit switches to the game-over state instead.
    */
   private void loseLife(){
      if(lives>1) lives--;
      else{
         state = 1;
			gameOverTimer = 0;
		}		
	}
	
	/**
	 * Lasts 5 calls. Extra hits in the same frame call it again and shorten it.
	 */
	private void hitEffect(){
		if(!hitting){
			hitting = true;
			actionTimer = 0;
			if(itemType==1) {
				effectType = 2; //ahh
				
				// 15 and 16 are the hit poses, standing and crouched. Both pick sound 1 on the
				// first frame.
				if(crouched) keyState = 16;
				else keyState = 15; //hitbysth
			}
			else effectType = 1; //just hearts emerge

		}
		actionTimer++;
		if(actionTimer == 1){
         // play a sound on the first frame
			if(midlet.soundOn==1){
				if(keyState == 15 || keyState == 16) sound.playSound(1); 
				else sound.playSound(2); 
			}
			
		}
		else if(actionTimer == 5){
         hitting = false;
			effectType = 0;
			
			// after hit action, restore the key state
			if(crouched) keyState = UP;
			else keyState = 0;
		}
	}
	
	/**
	 * Triggered by UP. It rises for 3 steps, then lands (low) or stays up crouched (high).
	 */
	private void slideDown(){
		if(!sliding){
			inputEnabled = false;
			sliding = true;
			slideStep = 0;
			// variable speed initialized here.
			
         if((playerX <= 116) && (playerX > 67)){ //make higherJump
				highJump = true;
			}
			if(!highJump) moveSpeed = 3;
			else{
				if(playerX <= 104) moveSpeed = 4;
				else moveSpeed = 3;
			}
		}
		
      slideStep++;
		
      if (slideStep <= 3) { // rise
			playerY -= moveSpeed;
		}
      else{
         if(!highJump) { //down immediately
            // At speed 3 it rises 9 px and goes back down 6 px, then snaps to 128 at step 6 and
            // ends at step 7.
            if(slideStep <= 5){
					playerY += moveSpeed;
				}
				
            else if(slideStep==6){ // back on the ground
					playerY = 128; //ground
				}
            else{
					inputEnabled = true;
					sliding = false;
					keyState = 0;
					highJump = false;
				}
			}
			else {
            // Ends in the air, at y 116 or 119. Only kick() brings the player back down.
            inputEnabled = true; // input enabled to allow crouching 
				sliding = false;
				crouched = true;
				highJump = false;
			}
		}
	}

	/**
	 * Step 4 clears the crouch that a high jump left.
	 */
	public void kick(){
		if(!kicking){
         inputEnabled = false;
			kicking = true;
			kickStep = 0;
         if((playerX <= 116) && (playerX > 67)) //if the jump is high up
				moveSpeed = 4;
			else moveSpeed = 3;
		}
		
		kickStep++;
		
		// these are the kickstep dependednt actions.
		
         if (kickStep <= 2){
				playerY += moveSpeed;
			} 
			else if (kickStep == 3){
				playerY = 128;
			} 
			else {
				inputEnabled = true;
				kicking = false;
            crouched = false;
				keyState = 0;
			}
	}	
	
	/**
	 * Stuns the dog and locks input for 15 frames, then costs one life.
	 */
	private void jump(){
		if(!jumping){ //we call jump constantly though
			jumping = true;
			jumpStep = 0;
			dog.stunned = true;
         // While the timer stays 1, the proximity check in update() cannot start this again.
         dog.timer = 1; //he will stand to start the splat
			inputEnabled = false;
         keyState = 14;
		}
		
		jumpStep++;
		if(jumpStep == 15){
			jumping = false;
			dog.stunned = false;
			inputEnabled = true;
         loseLife();
			keyState = 0;
		}		

	}
	
   /**
    * Step 1..4 is empty, 5..14 shows the neighbour, 15..64 shows the message (50 frames, about 3
    * s), and 65..74 is empty again. It ends at step 76.
    */
   private void throwSplat(){ //speech bubble
		if(!splatting){
			splatting = true;
			splatStep = 0;
			// reset, pick the window and the message
			splatSide = randomInt(3);
			splatObject = randomInt(3);
		}
		
		splatStep++;
		if(splatStep<5) splatStage = 0;
		else if(splatStep<15) splatStage = 1; //neighbor shows up
		else if(splatStep<65) splatStage = 2; //msg
		else if(splatStep<75) splatStage = 0;
		else if(splatStep==76) splatting = false;	
	}
	
	/**
	 * It moves 1 px per frame from x 0 to 150, so it lasts about 150 frames.
	 */
	private void passBy(){
		if(!passing){
			passing = true;
			passStep = 0;
			passY = 107; //only one line
			
         passX = 0; //from left;passX wider than ground
			passSpeed = 1;
		}
		
		passStep++;
		if(passX<150) passX += passSpeed; //full screen pass out
		else passing = false;
	}

   /**
    * Aims for one frame per frameDelay ms. Time spent updating and painting is subtracted from the
    * wait.
    */
   public void run() {
		Thread thread = Thread.currentThread();
		try{
			while(thread==gameThread){
				// save the time so we can know how much cpu processing was really done.
				final long time = System.currentTimeMillis();
				if(!paused){
					update();
					repaint(0,0,128,128);
					serviceRepaints();
				}
				
				long timeSpent = System.currentTimeMillis()-time;
				// timeSpent is strictly smaller here, so the wait is at least 1 ms. wait(0) would
				// block until notified.
				if(timeSpent < frameDelay){
					synchronized(this){
						wait(frameDelay - timeSpent);
					}
				}
				
				// The loop keeps running while paused, so this check still happens.
				if(Runtime.getRuntime().freeMemory()<5000) System.gc();
			}
		}
		catch(Exception e){
         System.out.println("Exception in run:"+e.toString());
		}
	}

	protected void paint(Graphics g){
		// Obtained once from the first Graphics and reused in later paints.
		if(directGraphics==null)
			directGraphics = DirectUtils.getDirectGraphics(g);				
		
		if(state == 0){
			g.setColor(0x737173);
			g.fillRect(0, 0, 128, 128);
			
			g.drawImage(midlet.background1,128,0,Graphics.TOP|Graphics.RIGHT);// top right
			
			if(passing) drawPasserby(g);

			// Drawn after the passerby so the foreground covers them.
			g.drawImage(midlet.background2,128,128,Graphics.BOTTOM|Graphics.RIGHT);
			g.drawImage(midlet.background3,1,0,Graphics.LEFT|Graphics.TOP);

         if(splatting)drawSpeechBubble(g);

         if(!passing)g.drawImage(midlet.girlImage, 14, 9,
                                 Graphics.LEFT|Graphics.TOP);
			
			// then player
			player.paint(g);
			
			// then the dog
			
			dog.paint(g);

			drawEnemies(g);
			
			drawItems(g);

			// hit effect above the player
			drawPlayerEffect(g);

			// Panel Print
			drawPowerBar(g);
			drawScore(g);
									
		}
		else if(state == 1){
			
			g.setColor(0xffffff);
			g.fillRoundRect(16, 31, 96, 40, 20, 20);
			// Alternates black and red every 2 frames.
			if(gameOverTimer % 4 < 2) g.setColor(0);
			else g.setColor(0xff0000);
         g.setFont(MenuCanvas.boldFont);
         g.drawString("GAME OVER", 64, 36, Graphics.TOP|Graphics.HCENTER);
         g.drawString("PUANIN : " +score, 64, 56, Graphics.TOP|Graphics.HCENTER);
		}
		else if(state == 2){
			g.setColor(0x737173);//sky color
			g.fillRect(0, 0, 128, 128);
			
			// draw the buildings etc behind the sprite sheets
			g.drawImage(midlet.background1,128,0,Graphics.TOP|Graphics.RIGHT);// top right
			g.drawImage(midlet.background2,128,128,Graphics.BOTTOM|Graphics.RIGHT);
			g.drawImage(midlet.background3,1,0,Graphics.LEFT|Graphics.TOP);
			g.drawImage(midlet.textImage,15,85,Graphics.LEFT|Graphics.TOP);
			
			//sedat himself
         g.setClip(105, 88, 23, 40); //x,y,width,height
			g.drawImage(midlet.sedat1Image,128,128,Graphics.BOTTOM|Graphics.RIGHT);//bottom right
			g.setClip(0,0,128,128);

			g.setColor(0xffffff);
			
         g.setFont(MenuCanvas.boldFont);
			g.drawString("Bunu sevgiline duvar", 2, 15, Graphics.TOP|Graphics.LEFT);			
			g.drawString("kagidi olarak g\u00f6ndermek", 2, 30, Graphics.TOP|Graphics.LEFT);
			g.drawString("ister misin?", 2, 45, Graphics.TOP|Graphics.LEFT);
			if(menuSelection == 1){
				g.setColor(0xff0000);
				g.drawString("EVET", 20, 60, Graphics.TOP|Graphics.LEFT);					
				g.setColor(0xffffff);
				g.drawString("HAYIR", 20, 75, Graphics.TOP|Graphics.LEFT);					
			}
			else{
				g.drawString("EVET", 20, 60, Graphics.TOP|Graphics.LEFT);					
				g.setColor(0xff0000);
				g.drawString("HAYIR", 20, 75, Graphics.TOP|Graphics.LEFT);					
			}
			
			g.setColor(0xffffff);
			g.drawString("SEC", 124, 124, Graphics.BOTTOM|Graphics.RIGHT);			
		}		

	}

	public void drawPlayerEffect(Graphics g){
		if(effectType == 1){
			g.drawImage(midlet.heartImage, playerX-6, playerY-45, Graphics.HCENTER|Graphics.VCENTER);
		}
		else if (effectType == 2){
			g.drawImage(midlet.ahImage, playerX-6, playerY-40, Graphics.VCENTER|Graphics.LEFT);
		} 
	}

	private void drawPasserby(Graphics g){ //passerby
		if(personMode == 0){
			// The clip is one 21 px wide frame. Shifting the image by 21 px puts a different frame
			// under it, changing every 3 ticks.
			g.setClip(passX-11, passY-36, 21, 36);
			if(tick % 9 < 3){
				g.drawImage(midlet.ladyImage, passX+21, passY, Graphics.BOTTOM|Graphics.HCENTER);
			}
			else if (tick % 9 < 6){
				g.drawImage(midlet.ladyImage, passX, passY, Graphics.BOTTOM|Graphics.HCENTER);
			}
			else{
				g.drawImage(midlet.ladyImage, passX-21, passY, Graphics.BOTTOM|Graphics.HCENTER);
			}
		}
		else{
			g.setClip(passX-11, passY-36, 21, 36);
			//frame moves backwards
			if(tick % 9 < 3){
				directGraphics.drawImage(midlet.ladyImage, passX-21, passY, Graphics.BOTTOM|Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL); //mirrored horizontally
			}
			else if (tick % 9 < 6){
				directGraphics.drawImage(midlet.ladyImage, passX, passY, Graphics.BOTTOM|Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
			}
			else{
				directGraphics.drawImage(midlet.ladyImage, passX+21, passY, Graphics.BOTTOM|Graphics.HCENTER, DirectGraphics.FLIP_HORIZONTAL);
			}			
		}
		g.setClip(0,0,128,128);
	}

   public void drawSpeechBubble(Graphics g){//speech bubble
		if(splatSide == 0){
			// Each side shows an 11x27 part of windowImage, chosen by the x offset.
			g.setClip(4, 43, 11, 27);
			g.drawImage(midlet.windowImage, 4, 43, Graphics.TOP|Graphics.LEFT);
		}
		else if(splatSide == 1){
			g.setClip(2, 86, 11, 27);
			g.drawImage(midlet.windowImage, -9, 86, Graphics.TOP|Graphics.LEFT);
		}
		else{
			// sağ komşu
			g.setClip(55, 10, 11, 27);
			g.drawImage(midlet.windowImage, 33, 10, Graphics.TOP|Graphics.LEFT);
		}
		g.setClip(0, 0, 128, 128);

		if(splatStage != 0){
			if(splatSide == 0){
				g.drawImage(midlet.neighbors[0], 5, 50, Graphics.LEFT|Graphics.TOP);
			}
			else if(splatSide == 1){
				g.drawImage(midlet.neighbors[1], 2, 91, Graphics.LEFT|Graphics.TOP);
			}
			else{
				g.drawImage(midlet.neighbors[2], 55, 15, Graphics.LEFT|Graphics.TOP);
			}			
			
			if(splatStage == 2){//msg
				g.setColor(0xfef3d3);														
            g.setFont(MenuCanvas.plainFont); //msg font;

				// left
				if(splatSide == 0) {
					g.fillArc(15, 51, 3, 3, 0, 360);
					g.fillArc(19, 45, 4, 4, 0, 360);
					g.fillArc(25, 40, 5, 5, 0, 360);
					
					//blob
					g.fillRoundRect(33, 30, 75, 30, 12, 12);
					g.setColor(0);
					g.drawString(messages[splatSide][splatObject].substring(0, messages[splatSide][splatObject].indexOf(";")), 35, 32, Graphics.LEFT|Graphics.TOP);
					g.drawString(messages[splatSide][splatObject].substring(messages[splatSide][splatObject].indexOf(";")+1), 35, 47, Graphics.LEFT|Graphics.TOP);
				}
				else if(splatSide == 1){
					// left
					g.fillArc(14, 90, 3, 3, 0, 360);
					g.fillArc(19, 85, 4, 4, 0, 360);
					g.fillArc(24, 80, 5, 5, 0, 360);
					
					//blob
					g.fillRoundRect(32, 70, 75, 30, 12, 12);
					g.setColor(0);
					g.drawString(messages[splatSide][splatObject].substring(0, messages[splatSide][splatObject].indexOf(";")), 34, 72, Graphics.LEFT|Graphics.TOP);
					g.drawString(messages[splatSide][splatObject].substring(messages[splatSide][splatObject].indexOf(";")+1), 34, 87, Graphics.LEFT|Graphics.TOP);					
				}
				else{
					// right
					g.fillArc(54, 22, 3, 3, 0, 360);
					g.fillArc(49, 28, 4, 4, 0, 360);
					g.fillArc(44, 34, 5, 5, 0, 360);
					
					//blob
					g.fillRoundRect(48, 39, 75, 30, 12, 12);
					g.setColor(0);
					g.drawString(messages[splatSide][splatObject].substring(0, messages[splatSide][splatObject].indexOf(";")), 50, 41, Graphics.LEFT|Graphics.TOP);
					g.drawString(messages[splatSide][splatObject].substring(messages[splatSide][splatObject].indexOf(";")+1), 50, 56, Graphics.LEFT|Graphics.TOP);										
				}				
			}
		}
	}	
    public void drawScore(Graphics g){ //panel score
		g.setColor(0xffff00);
      g.setFont(MenuCanvas.boldFont);
		g.drawString("Skor:"+score, 124, 5, Graphics.TOP|Graphics.RIGHT);
	}
    /**
     * Two px per life inside a 41 px outline, so 20 lives fills it. For lives 20 the fill is y
     * 85..124. It blinks red at 5 or fewer.
     */
    public void drawPowerBar(Graphics g){//panel power bar
		g.setColor(0x000000);
      g.drawRect(119, 84, 6, 41);

      if(lives>15) g.setColor(0x00ff00); //green if more than 15 lives
      else if(lives>10) g.setColor(0xffff00); //yellow
      else if(lives>5) g.setColor(0xff8000); //orange
      else if(tick % 4 <2) g.setColor(0xff0000); //red
      else g.setColor(0xff8000);

      g.fillRect(120, 125-(lives*2), 5, (lives*2));
	}
	
	private void drawItems(Graphics g){
		for(int i=0;i<fallingItems.size();i++){
			currentItem = ((Hazard)fallingItems.elementAt(i));
			currentItem.draw(g);				
		}		
	}
	private void drawEnemies(Graphics g){
		for(int i=0;i<enemyItems.size();i++){
			currentItem = ((Hazard)enemyItems.elementAt(i));
			currentItem.draw(g);				
		}		
	}
	
	
	// this is a function so that we can maintain that it is + or zero integer
	static int randomInt(int max){
   	    // The shifts clear the sign bit, so the result is 0..max-1. A max of 0 throws
   	    // ArithmeticException.
   	    return ((random.nextInt()<<1)>>>1)%(max);
	}	
}
