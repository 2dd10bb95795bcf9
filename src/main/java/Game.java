/*
 * Runs a small isometric tile game as an applet. init makes a coloured oval for every sprite and
 * loads the first level. A thread then calls step, pausing 50 ms between calls. Key events only
 * record the held arrow and the last other key. step consumes them, moves the player and the
 * shots, lets Inventory, Swaps and Badguys react, and always ends with draw. Every map array is
 * indexed [column][row] and shared with those classes by passing it into their calls, so any
 * change to the ground or item layers needs flags to run again.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

//the applet the page starts: loads a level, runs the frame loop, reads keys and draws
public class Game extends Applet implements Runnable,KeyListener{
	/**
	 * Created in init, which passes the applet itself to its constructor; load, step and draw all
	 * read its level data.
	 */
	Inventory inv;
	Badguys bg=new Badguys();
	Swaps sw=new Swaps();
	Tiles tl=new Tiles();
	Thread run;
	/**
	 * buf is drawn into during each frame; scr holds the last finished frame and is the only image
	 * paint shows.
	 */
	BufferedImage buf=new BufferedImage(300,300,BufferedImage.TYPE_INT_RGB);
	BufferedImage scr=new BufferedImage(300,300,BufferedImage.TYPE_INT_RGB);

	//the level, 100 by 100 as the other classes take it
	String[][] whr=new String[100][100],treev=new String[100][100],fly=new String[100][100];
	/**
	 * state and cngi mark tiles that show a marker image; flags derives fllr, brr, wtr and dmg
	 * from the ground layer whr and the item layer treev, and a tile is walkable when fllr is set
	 * and neither brr nor wtr is; exists is true inside the cols by rows map.
	 */
	boolean[][] state=new boolean[100][100],fllr=new boolean[100][100],brr=new boolean[100][100],
		wtr=new boolean[100][100],dmg=new boolean[100][100],covered=new boolean[100][100],exists=new boolean[100][100];
	/**
	 * ssx and ssy give the top-left corner of the 50 by 28 box around each tile's diamond, set
	 * when a size line is read; the tile's centre is 25 right and 14 down from that corner.
	 */
	int[][] ssx=new int[100][100],ssy=new int[100][100],exits=new int[100][100];
	Img[][] cngi=new Img[100][100],warpi=new Img[100][100];
	/**
	 * Map size from the size line; at, ok and draw use only this corner of the 100 by 100 arrays.
	 */
	int cols,rows;

	//player point, facing, arrow held, key to take, health, frames safe after a hit,
	//mode (0 title, 1 play, 2 game over), frames of the exit flash
	int px,py,pd=3,walk,press,hp=143,hurt,mode,ex;
	/**
	 * qb per slot: 0 free, 10 to 12 flying and drawn, 13 spent and freed on the next step; mi, mj
	 * are the shot's point and md its direction.
	 */
	int[] qb=new int[4],mi=new int[4],mj=new int[4],md=new int[4];//shots
	/**
	 * Index 0 is no direction; each step goes 2 across per 1 down, close to the 25 by 14 slope of
	 * a tile edge.
	 */
	int[] dx={0,-2,2,2,-2},dy={0,-1,-1,1,1};//steps of the four directions
	Img fire,heart,sign,flag,me;

	/**
	 * mode is still 0 here, so the first draw shows the title, and paint has a frame before the
	 * thread starts.
	 */
	public void init(){
		inv=new Inventory(this);
		inv.pirl=blob(16,30,0xffe080);
		inv.pird=blob(16,30,0x806040);
		inv.exi=blob(40,24,0xe0a0ff);
		inv.exinorm=blob(40,24,0x505070);
		fire=blob(8,8,0xffff60);
		heart=blob(14,12,0xff3050);
		sign=blob(16,18,0xc09050);
		flag=blob(8,34,0xffffff);
		me=blob(18,30,0x3070ff);
		addKeyListener(this);
		load("strawberry");
		draw();
	}

	public void start(){
		run=new Thread(this);
		run.start();
		requestFocus();
	}

	public void stop(){
		run=null;
	}

	public void run(){
		// Loops only while run still names this thread: stop clears run and a later start replaces
		// it, so an older loop ends after its current step and pause.
		while(run==Thread.currentThread()){
			step();
			try{
				Thread.sleep(50);
			}catch(InterruptedException e){}
		}
	}

	/**
	 * Overridden to skip AWT's default clearing of the background, so each repaint just draws the
	 * finished frame.
	 */
	public void update(Graphics g){
		paint(g);
	}

	public void paint(Graphics g){
		g.drawImage(scr,0,0,null);
	}

	public void keyPressed(KeyEvent e){
		// press keeps only the latest non-arrow key until step takes it, so of two presses within
		// one frame only the second acts.
		int k=e.getKeyCode();
		//left, up, right, down are the directions 1 to 4
		if(k>=KeyEvent.VK_LEFT&&k<=KeyEvent.VK_DOWN) walk=k-KeyEvent.VK_LEFT+1;
		else press=k;
	}

	public void keyReleased(KeyEvent e){
		// Releasing some other key leaves walk alone, so letting go of an arrow pressed earlier
		// does not stop the newer direction.
		if(e.getKeyCode()-KeyEvent.VK_LEFT+1==walk) walk=0;
	}

	public void keyTyped(KeyEvent e){
	}

	//a flat oval on a clear background
	Img blob(int w,int h,int rgb){
		// Each pixel is tested at its centre in coordinates scaled to -0.5..0.5, so the oval fills
		// the w by h box; OR-ing 0xff000000 makes the inside opaque whatever the high byte of rgb,
		// and make is called only after every pixel is written.
		Img m=new Img(w,h);
		for(int y=0;y<h;y++){
			for(int x=0;x<w;x++){
				float u=(x+.5f)/w-.5f,v=(y+.5f)/h-.5f;
				if(u*u+v*v<.25f) m.pix[x+y*w]=0xff000000|rgb;
			}
		}
		m.make();
		return m;
	}

	//the tile under a point, found the way the tiles are laid
	int[] at(int x,int y){
		// Inverts the layout from load: a counts half tile widths from the centre of tile 0,0 and
		// equals row minus column, and b counts half tile heights and equals row plus column. At
		// the centre of tile 2,3, a=1 and b=5 give column 2, row 3. Rounding each result picks
		// exactly the diamond drawn for that tile, and points off the map give indices outside the
		// map.
		float a=(x-ssx[0][0]-25)/25f,b=(y-ssy[0][0]-14)/14f;
		return new int[]{Math.round((b-a)/2),Math.round((b+a)/2)};
	}

	/**
	 * Used for every player step and, through flags, for each enemy's moveover grid; it is false
	 * outside the map, which also keeps the player inside.
	 */
	boolean ok(int c,int r){
		return c>=0&&r>=0&&c<cols&&r<rows&&fllr[c][r]&&!brr[c][r]&&!wtr[c][r];
	}

	void set(int c,int r,Img i){
		state[c][r]=true;
		cngi[c][r]=i;
	}

	//the tile kinds follow the two layers, and the enemies walk where the player may
	void flags(){
		// A tile takes a kind when either its ground or its item entry has it, so an item alone
		// can block a tile whose ground is walkable.
		for(int c=0;c<100;c++){
			for(int r=0;r<100;r++){
				fllr[c][r]=tl.istyp1(whr[c][r])||tl.istyp1(treev[c][r]);
				brr[c][r]=tl.istyp2(whr[c][r])||tl.istyp2(treev[c][r]);
				wtr[c][r]=tl.istyp3(whr[c][r])||tl.istyp3(treev[c][r]);
				dmg[c][r]=tl.istyp4(whr[c][r])||tl.istyp4(treev[c][r]);
			}
		}
		// Covers only the enemies loaded so far, which is why load calls flags after reading every
		// line; tiles beyond cols and rows get false from ok.
		for(int b=0;b<bg.bcnt;b++){
			for(int c=0;c<100;c++){
				for(int r=0;r<100;r++) bg.moveover[b][c][r]=ok(c,r);
			}
		}
	}

	void load(String lv){
		String s,f;
		int c=0,d=0;

		for(int i=0;i<200;i++){
			// Named objects still lacking an image get an oval coloured from the hash of their
			// name, the same rule obj lines use below.
			if(!inv.obname[i].equals("")&&inv.obimage[i]==null) inv.obimage[i]=blob(20,20,inv.obname[i].hashCode());
		}
		// All helpers, both layers, the markers and the shots are reset before reading, so loading
		// a level again starts from its file; ssx, ssy and exists change only when a size line is
		// read.
		bg.reset(0);
		inv.reset();
		tl.reset();
		sw.reset();
		for(int i=0;i<100;i++){
			for(int j=0;j<100;j++){
				whr[i][j]="";
				treev[i][j]="";
				fly[i][j]="";
				state[i][j]=false;
				cngi[i][j]=null;
				warpi[i][j]=null;
			}
		}
		for(int z=0;z<4;z++) qb[z]=0;
		try{
			// Field 0 of each line names its kind and a kind that matches nothing is ignored; an
			// IOException ends reading, and the steps after the loop still run on what was read.
			BufferedReader in=new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/"+lv+".txt")));
			while((s=in.readLine())!=null){
				f=inv.gets(s,0);
				if(f.equals("size")){
					cols=inv.geti(s,1);
					rows=inv.geti(s,2);
					//the whole level in the middle of the window
					for(int i=0;i<100;i++){
						for(int j=0;j<100;j++){
							// For a 6 by 6 map, ssx[0][0] is 125 and ssy[0][0] is 66: tile 5,0
							// starts at x 0, tile 0,5 ends at x 300, and the last row ends 66
							// above the bottom. The size line must come before ground, items,
							// start and enemy lines, which read rows or ssx.
							ssx[i][j]=(300-25*(cols+rows))/2+25*(cols-1)+25*(j-i);
							ssy[i][j]=(300-14*(cols+rows))/2+14*(i+j);
							exists[i][j]=i<cols&&j<rows;
						}
					}
				}
				if(f.equals("ground")){
					// Each ground line fills the next column, counted by c, with one entry per row
					// from field 1 on; items lines do the same for treev, counted by d.
					for(int j=0;j<rows;j++) whr[c][j]=inv.gets(s,j+1);
					c++;
				}
				if(f.equals("items")){
					for(int j=0;j<rows;j++) treev[d][j]=inv.gets(s,j+1);
					d++;
				}
				if(f.equals("tile")) tl.addtile(inv.gets(s,1),inv.geti(s,2));
				if(f.equals("warp")){
					inv.Wx=inv.geti(s,1);
					inv.Wy=inv.geti(s,2);
				}
				if(f.equals("start")){
					int i=inv.geti(s,1),j=inv.geti(s,2);
					px=ssx[i][j]+25;
					py=ssy[i][j]+14;
				}
				if(f.equals("obj")) inv.obj(inv.gets(s,1),inv.gets(s,2),inv.gets(s,3),
					blob(20,20,inv.gets(s,1).hashCode()),inv.geti(s,4),inv.geti(s,5),inv.geti(s,6));
				if(f.equals("sign")) inv.addtext(inv.gets(s,3),inv.gets(s,4),inv.geti(s,1),inv.geti(s,2));
				if(f.equals("csign")) inv.addctext(inv.geti(s,1),inv.geti(s,2));
				if(f.equals("ctext")) inv.loadctext(inv.gets(s,1),inv.gets(s,2),inv.gets(s,3));
				if(f.equals("heart")) inv.addheart(inv.geti(s,1),inv.geti(s,2),inv.geti(s,3),inv.gets(s,4));
				if(f.equals("swp")) sw.swp(inv.geti(s,1),inv.geti(s,2),inv.geti(s,3),inv.geti(s,4),inv.gets(s,5),
					inv.gets(s,6),inv.geti(s,7),inv.geti(s,8),inv.gets(s,9),treev,whr);
				if(f.equals("useswp")) sw.useswp(inv.geti(s,1),inv.geti(s,2),inv.geti(s,3),inv.gets(s,4),
					inv.gets(s,5),inv.gets(s,6),inv.geti(s,7),treev);
				if(f.equals("swp6")) sw.swp6(inv.geti(s,1),inv.geti(s,2),inv.geti(s,3),inv.gets(s,4),
					inv.gets(s,5),inv.gets(s,6),inv.gets(s,7));
				if(f.equals("enemy")){
					// bcnt++ hands out the next free enemy slot; agr above 2 picks the other
					// colour, and all four directions share the same two frames.
					int b=bg.bcnt++,i=inv.geti(s,1),j=inv.geti(s,2);
					bg.bleft[b]=ssx[i][j]+25;
					bg.btop[b]=ssy[i][j]+14;
					bg.health[b]=inv.geti(s,3);
					bg.agr[b]=inv.geti(s,4);
					bg.attack[b]=inv.geti(s,5);
					bg.bdirect[b]=1;
					int col=bg.agr[b]>2?0xe03030:0xd08020;
					Img e0=blob(39,26,col),e1=blob(39,22,col);
					for(int k=0;k<4;k++){
						bg.bady[b][k][0]=e0;
						bg.bady[b][k][1]=e1;
						bg.badyr[b][k][0]=e0;
						bg.badyr[b][k][1]=e1;
					}
				}
			}
			in.close();
		}catch(IOException e){}
		// After the file, markers go on each fire, pir, heart and sign that inv reports, and on
		// the flag when flgc is not -1.
		inv.loadlevel(whr,treev,cols,rows);
		for(int i=0;i<inv.nf;i++) set(inv.fx[i],inv.fy[i],fire);
		for(int i=0;i<inv.np;i++) set(inv.pirx[i],inv.piry[i],inv.pird);
		for(int i=0;i<inv.nheart;i++) set(inv.heartx[i],inv.hearty[i],heart);
		for(int i=0;i<inv.ntext;i++) set(inv.textx[i],inv.texty[i],sign);
		if(inv.flgc!=-1) set(inv.flgc,inv.flgr,flag);
		warpi[inv.Wx][inv.Wy]=inv.exinorm;
		inv.loadobj(true,cngi,state,warpi,fllr,ssx,ssy,fly,treev);
		// flags runs after loadobj, so the tile kinds and enemy grids reflect the layers as the
		// inventory calls left them.
		flags();
		inv.sd.loadend();
	}

	//a new game, or the saved one
	void begin(){
		// With a saved game the status is first reset by lostall, then loadgame runs; otherwise
		// renish runs. load comes last and reads inv.crntlevel as those calls left it.
		if(inv.canloadsaved){
			inv.sd.lostall();
			inv.loadgame(sw.done);
		}else inv.renish(sw.done);
		hp=inv.sd.nhealth();
		hurt=0;
		mode=1;
		load(inv.crntlevel);
	}

	//the swaps that the held object sets off, near or at tile a1,b1
	void swaps(int a1,int b1){
		// h is the held object's name, or empty when nothing is held.
		String h="";
		if(inv.obwith!=-1) h=inv.obname[inv.obwith];
		// Each swap that sw.ss accepts for the player's point, h and tile a1,b1 is marked done
		// under sw.num[q] and applied by kind: 0 sets the item layer at ax,ay; 1 and 5 set the
		// ground there; 2 replaces every ground entry equal to atile; 3 sets and 4 clears the item
		// layer at sx,sy. flags reruns after each, so later swaps and moves see the new tiles.
		for(int q=0;q<sw.crnt;q++){
			if(sw.ss(px,py,ssx,ssy,h,q,a1,b1)){
				int k=sw.stype[q],a=sw.ax[q],b=sw.ay[q];
				sw.done[sw.num[q]]=true;
				if(k==0) treev[a][b]=sw.newtile[q];
				if(k==1||k==5) whr[a][b]=sw.newtile[q];
				if(k==2){
					for(int c=0;c<100;c++){
						for(int r=0;r<100;r++) if(whr[c][r].equals(sw.atile[q])) whr[c][r]=sw.newtile[q];
					}
				}
				if(k==3) treev[sw.sx[q]][sw.sy[q]]=sw.newtile[q];
				if(k==4) treev[sw.sx[q]][sw.sy[q]]="";
				flags();
			}
		}
	}

	public void step(){
		// The key is taken and cleared at once, so each press acts in one frame only.
		int k=press,xv=0,yv=0;
		press=0;
		if(mode!=1){
			// Only from the title is the saved-game choice read again; after game over, begin
			// reuses the choice made at the title.
			if(k==KeyEvent.VK_ENTER){
				if(mode==0) inv.canloadsaved=inv.loadsaved();
				begin();
			}
			draw();
			return;
		}
		if(inv.exiting){
			// The exit flash runs while ex climbs; on the ninth frame the level named by
			// inv.crntlevel loads and play resumes.
			ex++;
			if(ex>8){
				load(inv.crntlevel);
				ex=0;
				inv.exiting=false;
			}
			draw();
			return;
		}
		// pd keeps the facing even when the step is blocked, so Space aims where the player last
		// pushed.
		if(walk!=0) pd=walk;
		//a step that the tiles' slope would block along an edge slides, across or up and down only
		for(int s=0;s<3&&walk!=0&&xv==0&&yv==0;s++){
			// s=0 tries the full step, s=1 only its across part, s=2 only its up-down part.
			// Holding Up into a blocked tile tries (2,-1), then (2,0), then (0,-1); xv and yv keep
			// the step taken, or 0,0.
			int u=s<2?dx[walk]:0,v=s!=1?dy[walk]:0;
			int[] t=at(px+u,py+v);
			if(ok(t[0],t[1])){
				xv=u;
				yv=v;
				px+=u;
				py+=v;
			}
		}
		if(k==KeyEvent.VK_SPACE){
			//the tile in front, the way Badguys.clos takes the directions
			int[] t=at(px,py);
			// Right and Left change the row by one, Down and Up the column: facing Up from tile
			// 3,1 aims at 2,1.
			t[1]+=(pd==3?1:0)-(pd==1?1:0);
			t[0]+=(pd==4?1:0)-(pd==2?1:0);
			// The swaps for the front tile run before place acts on that same tile.
			swaps(t[0],t[1]);
			inv.place(state,cngi,fllr,brr,wtr,warpi,t[0],t[1],ssx,ssy,fly,treev);
		}
		if(k==KeyEvent.VK_X){
			for(int z=0;z<4;z++){
				// A shot takes the first free slot and starts at state 10 from the player's point
				// and facing; with all four slots busy, X does nothing.
				if(qb[z]==0){
					qb[z]=10;
					mi[z]=px;
					mj[z]=py;
					md[z]=pd;
					break;
				}
			}
		}
		// Either answer sets nearflg to 6; Y also saves first.
		if(inv.nearflg==1&&(k==KeyEvent.VK_Y||k==KeyEvent.VK_N)){
			if(k==KeyEvent.VK_Y) inv.savegame(sw.done,inv.tct,inv.tcl);
			inv.nearflg=6;
		}
		inv.pickup(xv,yv,cngi,state,warpi,px,py,ssx,ssy,0);
		inv.nearW(px,py,ssx,ssy);
		swaps(-1,-1);
		for(int z=0;z<4;z++){
			// A flying shot moves twice a walking step, 4 across and 2 up or down per frame, and
			// is marked 13 once its tile leaves the map.
			if(qb[z]==13) qb[z]=0;
			if(qb[z]>=10){
				mi[z]+=2*dx[md[z]];
				mj[z]+=2*dy[md[z]];
				int[] t=at(mi[z],mj[z]);
				if(t[0]<0||t[1]<0||t[0]>=cols||t[1]>=rows) qb[z]=13;
			}
		}
		bg.badLoop(ssx,ssy,dmg,exits,px,py,cols,rows,covered,exists,false,0);
		bg.checkhit(qb,mi,mj,0,0,0,0);
		if(hurt>0) hurt--;
		for(int b=0;b<bg.bcnt;b++){
			// Contact means a getpy value under 500; the hit sets hurt to 20 inside the loop, so
			// at most one enemy hits per frame, and health at or below 0 ends the game.
			if(bg.health[b]!=0&&hurt==0&&bg.getpy(px,bg.bleft[b],py,bg.btop[b])<500){
				inv.sd.hit(bg.attack[b]);
				hurt=20;
				hp=inv.sd.nhealth();
				if(hp<=0) mode=2;
			}
		}
		draw();
	}

	//an image standing on a tile
	void put(Graphics g,Img i,int c,int r){
		// Centres the image across the tile and puts its bottom 24 below the box top, 4 above the
		// diamond's lowest point.
		g.drawImage(i.img,ssx[c][r]+25-i.w/2,ssy[c][r]+24-i.h,null);
	}

	//puts the pixels of an effect back into the frame, ready for its white text
	void back(Graphics g,Img im){
		// make is called after the Badguys effect has had the pixels and before they are drawn
		// over the whole frame; white stays set for the text each caller writes next.
		im.make();
		g.drawImage(im.img,0,0,null);
		g.setColor(Color.white);
	}

	void draw(){
		Graphics g=buf.getGraphics();
		Img im;
		g.setColor(new Color(0x1c2430));
		g.fillRect(0,0,300,300);
		for(int c=0;c<cols;c++){
			for(int r=0;r<rows;r++){
				int x=ssx[c][r],y=ssy[c][r];
				// Kinds are checked in a fixed order, so a tile with both brr and fllr shows grey;
				// the tile at inv.Xx,Xy is drawn brighter.
				Color t=new Color(brr[c][r]?0x707070:wtr[c][r]?0x3060c0:dmg[c][r]?0xa03030:fllr[c][r]?0x4a8a3a:0x303030);
				if(c==inv.Xx&&r==inv.Xy) t=t.brighter();
				int[] u={x,x+25,x+50,x+25},v={y+14,y,y+14,y+28};
				g.setColor(t);
				g.fillPolygon(u,v,4);
				g.setColor(t.darker());
				g.drawPolygon(u,v,4);
			}
		}
		for(int c=0;c<cols;c++){
			for(int r=0;r<rows;r++){
				// Warp and marker images go after every tile so no tile covers them; enemies and
				// then the player are drawn over them.
				if(warpi[c][r]!=null) put(g,warpi[c][r],c,r);
				if(state[c][r]&&cngi[c][r]!=null) put(g,cngi[c][r],c,r);
			}
		}
		if(inv.warped==1) g.drawImage(inv.warp[bg.bfl].img,inv.warpl[bg.bfl],inv.warpt[bg.bfl],null);
		for(int b=0;b<bg.bcnt;b++){
			if(bg.health[b]!=0){
				Img e=bg.bady[b][bg.bdirect[b]-1][bg.bfl];
				// All enemies share the frame index bg.bfl; one whose hit is set is drawn through
				// redn.
				g.drawImage(bg.hit[b]!=0?bg.redn(e):e.img,bg.bleft[b]-e.w/2,bg.btop[b]+4-e.h,null);
			}
		}
		g.drawImage(me.img,px-me.w/2,py+4-me.h,null);
		g.setColor(Color.yellow);
		for(int z=0;z<4;z++) if(qb[z]>=10&&qb[z]<13) g.fillOval(mi[z]-3,mj[z]-14,6,6);
		// The gotf mark shows for one frame, and goth counts down the frames hvalue stays on
		// screen.
		if(inv.gotf==1){
			g.setColor(Color.white);
			g.fillOval(inv.efl,inv.eft,12,12);
			inv.gotf=0;
		}
		if(inv.goth>0){
			g.setColor(Color.white);
			g.drawString(inv.hvalue,10,20);
			inv.goth--;
		}
		// Overlays follow in a fixed order: exit flash, sign box, save question, game over, title,
		// each drawn over the frame so far.
		if(inv.exiting){
			im=new Img(buf);
			bg.iflash(im.pix,300,300,ex*12);
			back(g,im);
		}
		if(inv.showtb!=-1){
			im=new Img(buf);
			bg.box(im.pix,300,300);
			back(g,im);
			g.drawString(inv.texts[0],30,185);
			g.drawString(inv.texts[1],30,205);
		}
		if(inv.nearflg==1){
			im=new Img(buf);
			bg.qbox(im.pix,300,300);
			back(g,im);
			g.drawString("Save the game here?  Y / N",60,205);
		}
		if(mode==2){
			im=new Img(buf);
			bg.gameover(im.pix,300,300);
			back(g,im);
			g.drawString("Game over: press Enter",80,150);
		}
		if(mode==0){
			g.drawImage(bg.translogo(new Img(buf)),0,0,null);
			g.setColor(Color.black);
			g.drawString("Press Enter to start",95,162);
		}
		// Only the finished frame is copied to scr, so paint shows a complete frame rather than
		// buf while it is being drawn.
		scr.getGraphics().drawImage(buf,0,0,null);
		repaint();
	}
}
