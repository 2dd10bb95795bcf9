/*
 * Drives Game without its thread: each test builds the applet, calls init, then calls step and the
 * key listener methods by hand, so the test decides how many frames pass. Setup deletes the
 * cookies file that netscape.javascript.JSObject uses for its cookie store, then starts with
 * loadsaved set to no. The assertions read Game's fields and depend on the tile layout of the
 * strawberry and cherry level files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

import netscape.javascript.JSObject;

//plays the applet frame by frame, with keys as a player presses them
public class GameTest{
	Game g;

	@Before
	public void begin(){
		// Without the file, no save is left over from an earlier test.
		new File("cookies").delete();
		g=start("no");
	}

	Game start(String saved){
		// The cookie decides whether Enter on the title continues a saved game; start replaces g,
		// so the later helpers drive the new applet.
		JSObject.getWindow(null).eval("SetCookie('loadsaved','"+saved+"');");
		g=new Game();
		g.init();
		// init leaves the title showing, and this Enter runs begin, so each test starts in mode 1
		// on the first level.
		key(KeyEvent.VK_ENTER);
		return g;
	}

	void hold(int k,int n){
		// The key is released only after n frames: an arrow walks for all of them, while any other
		// key acts in the first frame alone, since step clears press.
		g.keyPressed(new KeyEvent(g,KeyEvent.KEY_PRESSED,0,0,k,KeyEvent.CHAR_UNDEFINED));
		for(int i=0;i<n;i++) g.step();
		g.keyReleased(new KeyEvent(g,KeyEvent.KEY_RELEASED,0,0,k,KeyEvent.CHAR_UNDEFINED));
	}

	void key(int k){
		hold(k,1);
	}

	//stands the player on a tile
	void go(int c,int r){
		// The player is placed on the tile's centre, and one step lets that frame's checks react
		// there; no arrow is held, so the player stays.
		g.px=g.ssx[c][r]+25;
		g.py=g.ssy[c][r]+14;
		g.step();
	}

	void tile(int c,int r){
		int[] t=g.at(g.px,g.py);
		// Compared as text, so a failure shows both column and row.
		assertEquals(c+","+r,t[0]+","+t[1]);
	}

	@Test
	public void walksOnFloorOnly(){
		assertEquals(1,g.mode);
		assertEquals("strawberry",g.inv.crntlevel);
		tile(4,1);
		int x=g.px,y=g.py;
		hold(KeyEvent.VK_UP,3);
		// Three frames of Up, each 2 across and 1 up.
		assertEquals(x+6,g.px);
		assertEquals(y-3,g.py);
		go(4,1);
		hold(KeyEvent.VK_LEFT,30);//stops at the edge of the map
		tile(4,0);
		hold(KeyEvent.VK_UP,60);//and before the pir
		tile(2,0);
		go(3,2);
		hold(KeyEvent.VK_RIGHT,30);//and before the water
		tile(3,2);
		go(2,5);
		hold(KeyEvent.VK_RIGHT,10);
		hold(KeyEvent.VK_UP,40);//along the edge
		tile(0,5);
	}

	@Test
	public void carriesAndPutsDown(){
		go(3,1);
		assertEquals(1,g.inv.obwith);
		assertFalse(g.state[3][1]);
		go(3,2);
		hold(KeyEvent.VK_RIGHT,2);
		key(KeyEvent.VK_SPACE);//water in front
		assertEquals(1,g.inv.obwith);
		go(3,1);
		// Facing Up from 3,1 aims Space at tile 2,1.
		hold(KeyEvent.VK_UP,1);
		key(KeyEvent.VK_SPACE);
		assertEquals(-1,g.inv.obwith);
		assertTrue(g.state[2][1]);
		assertEquals(g.inv.obimage[1],g.cngi[2][1]);
		go(4,1);
		go(2,1);
		assertEquals(1,g.inv.obwith);
	}

	@Test
	public void warpsToTheOtherLevel(){
		go(0,5);
		assertEquals(2,g.inv.obwith);
		go(2,1);
		hold(KeyEvent.VK_LEFT,1);
		key(KeyEvent.VK_SPACE);
		assertEquals(1,g.inv.warped);
		go(0,1);
		hold(KeyEvent.VK_LEFT,12);
		assertTrue(g.inv.exiting);
		// The flash needs nine frames to reload; the tenth is a normal frame on the new level.
		for(int i=0;i<10;i++) g.step();
		assertFalse(g.inv.exiting);
		assertEquals("cherry",g.inv.crntlevel);
		assertEquals("wp",g.whr[5][0]);
		tile(4,4);
	}

	@Test
	public void collectsFireflyAndHeart(){
		go(5,1);
		hold(KeyEvent.VK_LEFT,13);
		assertEquals(1,g.inv.fihave);
		assertFalse(g.state[5][0]);
		g.inv.sd.sethealth(100);
		go(3,0);
		// 100 plus 13, as JSObject applies addh.
		assertEquals(113,g.inv.sd.nhealth());
		assertEquals("Health Up",g.inv.hvalue);
		assertFalse(g.state[3][0]);
	}

	@Test
	public void signTextFollowsTheHeldObject(){
		go(4,2);
		assertEquals("Over the water lies a gem.",g.inv.texts[0]);
		go(0,5);
		assertEquals(-1,g.inv.showtb);
		go(4,2);
		assertEquals("Put the gem on the bright tile",g.inv.texts[0]);
		assertEquals("and walk into the warp.",g.inv.texts[1]);
	}

	@Test
	public void savesAtTheFlagAndContinues(){
		go(3,1);
		g.inv.sd.sethealth(90);
		go(5,1);
		assertEquals(1,g.inv.nearflg);
		key(KeyEvent.VK_Y);
		assertEquals(6,g.inv.nearflg);
		// A new applet with loadsaved yes continues from the save, with the object held and the
		// health restored; with no, nothing is held.
		start("yes");
		assertEquals(1,g.inv.obwith);
		assertEquals(90,g.hp);
		start("no");
		assertEquals(-1,g.inv.obwith);
	}

	@Test
	public void swapsStayDone(){
		go(0,5);
		go(2,2);
		hold(KeyEvent.VK_RIGHT,10);
		// With the gem held, the tile at 2,3 is unchanged.
		assertEquals("wa",g.whr[2][3]);
		hold(KeyEvent.VK_UP,1);
		key(KeyEvent.VK_SPACE);
		go(3,1);//the plank instead of the gem
		go(2,2);
		hold(KeyEvent.VK_RIGHT,10);
		assertEquals("br",g.whr[2][3]);
		assertTrue(g.ok(2,3));
		key(KeyEvent.VK_SPACE);
		// Reloading the level must keep a swap that was already done.
		g.load("strawberry");
		assertEquals("br",g.whr[2][3]);
		g.inv.crntlevel="cherry";
		g.load("cherry");
		go(3,5);
		go(2,4);
		hold(KeyEvent.VK_LEFT,1);
		key(KeyEvent.VK_SPACE);//the pick to the rock
		assertEquals("",g.treev[2][3]);
		assertTrue(g.state[2][3]);
	}

	@Test
	public void enemiesWalkTheirTiles(){
		// closc and closr give the enemy's tile; it must stay on walkable tiles for 300 frames and
		// end away from its start tile 3,5.
		for(int i=0;i<300;i++){
			g.step();
			assertTrue(g.ok(g.bg.closc[0],g.bg.closr[0]));
		}
		assertTrue(g.bg.bleft[0]!=g.ssx[3][5]+25||g.bg.btop[0]!=g.ssy[3][5]+14);
	}

	@Test
	public void enemiesHurtAndDie(){
		g.px=g.bg.bleft[0];
		g.py=g.bg.btop[0];
		g.step();
		// Standing on the enemy costs its attack once; hurt then guards the following frames.
		assertEquals(133,g.hp);
		key(KeyEvent.VK_X);
		for(int i=0;i<5;i++) g.step();
		assertEquals(0,g.bg.health[0]);
		g.inv.sd.sethealth(5);
		g.inv.crntlevel="cherry";
		g.load("cherry");
		// hurt is cleared so the contact counts at once, and with 5 health the game must end.
		g.hurt=0;
		g.px=g.bg.bleft[0];
		g.py=g.bg.btop[0];
		g.step();
		assertEquals(2,g.mode);
		key(KeyEvent.VK_ENTER);
		assertEquals(1,g.mode);
		// Enter after game over starts again without the save, at full health on the first level.
		assertEquals(143,g.hp);
		assertEquals("strawberry",g.inv.crntlevel);
	}
}
