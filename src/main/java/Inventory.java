/*
 * Keeps the game's object, firefly, heart, text-box and warp state, and saves it to cookies
 * through sData. loadlevel scans a level's grid codes. obj, addtext or addctext with loadctext,
 * and addheart feed in level content. loadobj redraws objects saved on the current level. pickup,
 * place and nearW compare the player's point with cell screen points from ssx/ssy using squared
 * distances from getpy. Placing an object on the Xx,Xy spot opens the warp at Wx,Wy, and nearW
 * then switches crntlevel to that object's action string. savegame writes comma lists ending in
 * -77, which loadgame parses back with gets and geti.
 */
import java.applet.Applet;
import java.awt.Color;

public class Inventory{

	int tct=-1,tcl=-1;//tutorial triggers

	sData sd;

	//***********saved
	boolean canloadsaved=false;//from memory
	/**
	 * loadlevel sets cfinal to 1 on "strawberry", keeps it at 2 once it has reached 2 or more, and
	 * otherwise sets 0. loadwarps turns 3 into 4, and 4 sends nearW to the fixed cell 23,40.
	 */
	int cfinal=0;
	String crntlevel="strawberry";
	boolean exiting=false;

	//
	String[] obname=new String[200];
	/**
	 * Slots share an index across these parallel arrays. An empty obname marks an unused slot, and
	 * a non-empty oblevel names the level the object lies on, which savegame then keeps.
	 */
	String[] obaction=new String[200];
	String[] oblevel=new String[200];
	int[] ox=new int[200];//current object location
	int[] oy=new int[200];
	Img[] obimage=new Img[200];

	//State	
	int obwith=-1;
	/**
	 * obwith is the held slot or -1. lasto is the slot just placed, which pickup skips until the
	 * player moves away. obonw is the slot sitting on the warp spot, or -1.
	 */
	int lasto=-1;
	int obonw=-1;
	/////////

	//warped to place
	Img[] warp=new Img[2];
	/**
	 * warpl/warpt are the screen left and top of the two warp frames, and warped becomes 1 once
	 * they are built.
	 */
	int[] warpl=new int[2];
	int[] warpt=new int[2];
	int warped=0;
	/////////////////////////////

	//fireflies (max 400)
	int[] fx=new int[400];
	/**
	 * fx is set to -1 for a firefly covered by an object, and pickup skips such entries.
	 */
	int[] fy=new int[400];
	int nf=0;
	int fihave=0;//nf can be larger due to reset
	int gotf=0;//has just gotten some
	int efl=0,eft=0;//new flash location
	////////////////////////////

	int Xx,Xy,Wx,Wy;//object warp spot, where warp from

	//pirs
	int[] pirx=new int[12];
	int[] piry=new int[12];
	int np=0;

	Img pirl,pird,exi,exinorm;
	/////////////////

	//text
	int[] textx=new int[20];
	/**
	 * txtc[box][row] holds two lines: row 0 is the default, and row r+1 is the text for
	 * requirement obreq[box][r]. ctext marks conditional boxes, and texts holds the pair being
	 * shown.
	 */
	int[] texty=new int[20];
	String[] texts=new String[2];
	boolean[] ctext=new boolean[20];
	String[][][] txtc=new String[20][50][2];
	String[][] obreq=new String[20][49];

	int ntext=0;

	int showtb=-1;

	/**
	 * A hearth of -7 or -8 means a restore. heal marks hearts already taken, and pickup only takes
	 * hearts whose dug kind is "r".
	 */
	int nheart=0;
	int[] heartx=new int[25];
	int[] hearty=new int[25];
	int[] hearth=new int[25];

	boolean[] heal=new boolean[25];
	String[] dug=new String[25];

	/**
	 * goth is the message timer set when a heart is taken, and 0 means no message is pending.
	 */
	int goth=0;
	String hvalue="";

	/**
	 * flgc/flgr are the column and row of the last "fl" cell, or -1.
	 */
	int flgr=-1,flgc=-1;
	int nearflg=0;

	/**
	 * Clears per-level counters and flags, then rebuilds images from their pixels; remake only
	 * builds an image that was flushed. pirl, pird, exi, exinorm and each named slot's obimage
	 * must be set first.
	 */
	public void reset(){
		int c,p,o;

		obonw=-1;

		ntext=0;
		nheart=0;
		showtb=-1;

		gotf=0;
		goth=0;
		warped=0;

		flgr=-1;
		flgc=-1;

		nearflg=0;

		pirl.remake();
		pird.remake();
		exi.remake();
		exinorm.remake();

		o=0;
		do{
			if(!obname[o].equals("")){
				obimage[o].remake();
			}
			o++;
		}while(o<200);

		p=0;
		do{
			heal[p]=false;
			p++;
		}while(p<25);

		c=0;
		do{
			ctext[c]=false;
			p=0;
			do{
				obreq[c][p]="";
				p++;
			}while(p<49);
			c++;
		}while(c<20);
	}

	/**
	 * Marks all 200 slots unused so that obj will accept them.
	 */
	public Inventory(Applet app){
		int o;

		sd=new sData(app);
		//making game startup process into a normal game reset
		o=0;
		do{
			obname[o]=""; 
			oblevel[o]="";
			//allow for multiple level
			o++;
		}while(o<200);
		warp[0]=new Img(100,100);
		warp[1]=new Img(100,100);
	}

	/**
	 * Builds the two warp frames from an object's image, recolored. The frame's bottom sits 29
	 * pixels below the cell point, and its center sits 25 pixels to the right.
	 */
	public void loadwarps(Img level,int[][] ssx,int[][] ssy){
		int nxt,cur,n;
		Color clr;
		float si;

		if(cfinal!=4){
			warp[0].h=level.h;
			warp[1].h=level.h;
			warp[0].w=level.w; 
			warp[1].w=level.w;

			if(cfinal!=3){
				//warped distance off from where you touched the warp
				//specific placements
				warpt[0]=ssy[Wx][Wy]-warp[0].h+29;
				warpt[1]=warpt[0];
				warpl[0]=ssx[Wx][Wy]-warp[0].w/2+25;
				warpl[1]=warpl[0];
			}else{
				// In stage 3 the frame goes to the fixed cell 23,40 and cfinal becomes 4, so the
				// pixel loop below takes the red-boost branch.
				warpt[0]=ssy[23][40]-warp[0].h+29;
				warpt[1]=warpt[0];
				warpl[0]=ssx[23][40]-warp[0].w/2+25;
				warpl[1]=warpl[0];
				cfinal=4;
			}

			// cur flips at each column: column 0 goes to frame 1 and column 1 to frame 0. Each
			// frame thus holds every other column, with background in the rest.
			cur=0;
			nxt=1;

			int px=0,py=0;

			//cur and nxt get changed in order to have an animated warp

			for(int x=0;x<level.w;x++){
				if(cur==0){
					cur=1;
					nxt=0;
				}else{
					cur=0;
					nxt=1;
				}

				for(int y=0;y<level.h;y++){
					//special +++only
					if(cfinal==3){

						if(cur==0){
							cur=1;
							nxt=0;
						}else{
							cur=0;
							nxt=1;
						}
					}

					// The first pixel serves as the background color. Pixels matching it are
					// copied as they are, and the other frame always gets background.
					n=x+y*level.w;

					//update pixels
					if(level.pix[n]!=level.pix[0]){
						if(cfinal!=4){
							Color oc=new Color(level.pix[n]);

							// Pixels whose blue is not below both red and green keep si at 2.
							// Otherwise si=|r-g+400|/(r+g), clamped to 1..2. For example,
							// r=100,g=50 gives 3, clamped to 2, while r=g=200 gives 1. Red or
							// green above blue also keeps r+g above 0.
							si=2;
							if(oc.getBlue()<oc.getRed()||
							oc.getBlue()<oc.getGreen()){
								si=
								Math.abs(
								oc.getRed()-oc.getGreen()+400);
								si=si/
								(oc.getRed()+oc.getGreen());
								if(si>2)si=2;
								if(si<1)si=1;
								}

							px=(int)(oc.getRed()*si);
							if(px>255){
								px=255;
							}
							py=(int)(oc.getGreen()*si);
							if(py>255){
								py=255;
							}
							clr=new Color(px,py,
							oc.getBlue());
						}else{
							// Red is multiplied by 1.8 and capped, green is kept, and blue is
							// halved; 100,80,60 becomes 180,80,30.
							Color oc=new Color(level.pix[n]);
							px=(int)(oc.getRed()*1.8);
							if(px>255)px=255;
							py=(int)(oc.getBlue()/2f);
							if(py>255)py=255;
							clr=new Color(px,
							oc.getGreen(),py);
						}

						warp[cur].pix[n]=clr.getRGB();
					}else{
						warp[cur].pix[n]=level.pix[n];//clears old data
					}
					warp[nxt].pix[n]=level.pix[0];
				}
			}

			//end special
			warp[0].make();warp[1].make();

			warped=1;
		}
	}



	/**
	 * '|' in the text becomes a comma. Nothing checks against the 20-box limit.
	 */
	public void addtext(String w1,String w2,int x,int y){
		txtc[ntext][0][0]=w1.replace('|',',');
		txtc[ntext][0][1]=w2.replace('|',',');
		textx[ntext]=x;
		texty[ntext]=y;
		ntext++;
	}

	/**
	 * "ndata" holds level, held slot, health, speed, jumps and firefly count; loadgame reads
	 * fields 3 and 4 back into tct and tcl. "objects" holds six fields for each slot with a level,
	 * and "swaps" holds the indices set true, e.g. "3,7,-77". Names and actions must hold no
	 * comma, because fields are split on commas.
	 */
	public void savegame(boolean[] swap,int speed,int jumps){
		String str;
		int i;

		//level,objheld,health,tutorial triggers,fireflies
		str=crntlevel+","+obwith+","
		+sd.nhealth()+","
		+speed+","+jumps+","
		+fihave+
		",-77";
		sd.savecookie("ndata",str);

		//saved
		str="";
		i=0;
		do{
			if(!oblevel[i].equals("")){
				str=str+""+i+","+obname[i]+","+obaction[i]+","
				+oblevel[i]+","+ox[i]+","+oy[i]+",";
			}
			i++;
		}while(i<200);
		str=str+"-77";

		sd.savecookie("objects",str);

		str="";
		i=0;
		do{
			if(swap[i]){
				str=str+""+i+",";
			}
			i++;
		}while(i<200);
		str=str+"-77";

		sd.savecookie("swaps",str);
		canloadsaved=true;

	}

	/**
	 * True when the squared distance to the cell point, offset by 25,14, is under 1300, about 36
	 * pixels.
	 */
	public boolean near(int cx,int cy,int[][] ssx,int[][] ssy,int x,int y){

		if(getpy(ssx[x][y]+25,cx,ssy[x][y]+14,cy)<1300){
			return true;
		}
		return false;
	}

	/**
	 * Returns the squared distance between (a,c) and (b,d). Callers compare it with squared radii,
	 * so 500 is about 22 pixels.
	 */
	public int getpy(int a,int b,int c,int d){
		return (a-b)*(a-b)+(c-d)*(c-d);
	}

	/**
	 * Counts commas and copies characters while the count equals n. gets("abc,xxx,yyy",1) skips
	 * "abc", steps past the first comma, and copies "xxx" up to the second.
	 */
	public String gets(String s,int n) 
    	{
    	//abc,xxx,yyy of 0 2

		int c=0;

		int i=0;

		String str="";

		while(i<s.length()){
			if((""+s.charAt(i)).equals(",")){
				c++;
				i++;
			}
			if(c==n){
				str=str+s.charAt(i);
			}
			i++;
		}
		return str;
    }

    public void place(boolean state[][],Img[][] cngi,boolean[][] fllr,
    	boolean[][] brr,boolean[][] wtr,Img[][] warpi,
    	int xx,int yy,int[][] ssx,int[][] ssy,String[][] fly,String treev[][])
    {
    	// Placement is bounded to a 100 by 100 grid.
    	int mw=100;//level.width
    	int mh=100;//level.height

    	if(xx>=0&&yy>=0&&yy<mh&&xx<mw){
    		if(obwith!=-1){
    			// The target cell must be free, floor, not brr or wtr, and not the warp cell
    			// itself.
    			if(!state[xx][yy]&&fllr[xx][yy]&&!brr[xx][yy]&&!wtr[xx][yy]
    				&&!(xx==Wx&&yy==Wy)){

    				ox[obwith]=xx;
    				oy[obwith]=yy;

    				state[xx][yy]=true;
    				cngi[xx][yy]=obimage[obwith];
    				// Recording the current level makes savegame keep the object and lets loadobj
    				// redraw it here.
    				oblevel[obwith]=crntlevel;

    				//place now happens instantly
    				for(int i=0;i<nf;i++){
    					// A firefly under the object is removed.
    					if(xx==fx[i]&&yy==fy[i]){
    						fx[i]=-1;
    						fly[xx][yy]="";
    					}
    				}

    				// Dropping the object on the Xx,Xy spot turns the warp cell into floor with
    				// image exi and makes each pir show pirl.
    				if(xx==Xx&&yy==Xy){
    					fllr[Wx][Wy]=true;
    					warpi[Wx][Wy]=exi;
    					treev[Wx][Wy]="fa";
    					for(int i=0;i<np;i++){
    						cngi[pirx[i]][piry[i]]=pirl;
    					}
    					obonw=obwith;
    					loadwarps(obimage[obwith],ssx,ssy);
    				}
    				// lasto stops pickup from grabbing the object straight back.
    				lasto=obwith;
    				obwith=-1;
    				sd.lostObj();
    			}
    		}

    	}
    }

    /**
     * Starts a new game by clearing held and warp state, tutorial triggers, fireflies, every slot
     * and the first 200 swap entries.
     */
    public void renish(boolean[] swap){
    	int i=0;

    	sd.lostall();

    	obwith=-1;
    	lasto=-1;
    	obonw=-1;
    	tct=-1;
    	tcl=-1;
    	crntlevel="strawberry";
    	exiting=false;
    	fihave=0;

    	i=0;
    	do{
    		obname[i]=""; 
    		oblevel[i]="";

    		swap[i]=false;

    		i++;
    	}while(i<200);
    }

    /**
     * Adds a heart; there is room for 25.
     */
    public void addheart(int x,int y,int sv,String kind){
    	dug[nheart]=kind;
    	heartx[nheart]=x;
    	hearty[nheart]=y;
    	hearth[nheart]=sv;
    	nheart++;
    }

    /**
     * loadctext then fills this box, since it writes to box ntext-1.
     */
    public void addctext(int x,int y){
    	txtc[ntext][0][0]="";
    	txtc[ntext][0][1]="";
    	textx[ntext]=x;
    	texty[ntext]=y;
    	ctext[ntext]=true;
    	ntext++;
    }

    /**
     * Redraws each object on the current level that is not held. With addwarps, an object on the
     * Xx,Xy spot also opens the warp and becomes obonw.
     */
    public void loadobj(boolean addwarps,Img[][] cngi,boolean[][] state,
    	Img[][] warpi,boolean[][] fllr,int[][] ssx,int[][] ssy,String[][] fly,String[][] treev){
    	int i;

    	i=0;
    	do{
    		if(crntlevel.equals(oblevel[i])){
    			if(obwith!=i){
    				cngi[ox[i]][oy[i]]=obimage[i];
    				state[ox[i]][oy[i]]=true;
    				for(int j=0;j<nf;j++){
    					if(ox[i]==fx[j]&&oy[i]==fy[j]){
    						fx[j]=-1;
    						fly[ox[i]][oy[i]]="";
    					}
    				}
    				if(ox[i]==Xx&&oy[i]==Xy&&addwarps){
    					loadwarps(obimage[i],ssx,ssy);
    					treev[Wx][Wy]="fa";
    					warpi[Wx][Wy]=exi;
    					for(int j=0;j<np;j++){
    						cngi[pirx[j]][piry[j]]=pirl;
    					}
    					obonw=i;
    				}
    			}
    		}
    		i++;
    	}while(i<200);
    }

    public void obj(String nme,String details,String level,Img sp,
    	int x,int y,int cv)
    {
    	// Loaded slots already have a name, so level definitions do not move them. The stored x
    	// and y are one less than given.
    	if(obname[cv].equals("")){
    		if(!oblevel[cv].equals("not")){ 
    			obname[cv]=nme;
    			obaction[cv]=details;
    			oblevel[cv]=level;
    			obimage[cv]=sp;
    			ox[cv]=x-1;
    			oy[cv]=y-1;
    		}
    	}
    }


	//dif v x y
	//pickup ++

    public void pickup(int xv,int yv,Img[][] cngi,boolean[][] state,
    	Img[][] warpi,int cx,int cy,int[][] ssx,int[][] ssy,int iw)
    {
    	int zz;

    	//just placed
    	if(lasto!=-1){
    		// lasto is released once the squared distance exceeds 500+xv*yv*2.
    		if(getpy(ssx[ox[lasto]][oy[lasto]]+25,
			cx,ssy[ox[lasto]][oy[lasto]]+14,cy)>500+xv*yv*2){
    		lasto=-1;
    	}
    	}

    	zz=0;
    	do{
    		// Only the lowest slot in range is taken, because obwith is then set and later slots
    		// fail. The radius grows with |xv|*|yv|: 3 and 4 give 512.
    		if(obwith==-1){
    			if(oblevel[zz].equals(crntlevel)&&
    				getpy(ssx[ox[zz]][oy[zz]]+25,
    					cx,ssy[ox[zz]][oy[zz]]+14,cy)<500+Math.abs(xv)*Math.abs(yv)&&
    				lasto!=zz&&state[ox[zz]][oy[zz]])
    			{
    				state[ox[zz]][oy[zz]]=false;
    				obwith=zz;
    				sd.showObj(obname[zz],obaction[zz],true);
    				// Lifting the object off the warp spot closes the warp, but warped stays 1
    				// when cfinal is 4.
    				if(ox[zz]==Xx&&oy[zz]==Xy){
    					warpi[Wx][Wy]=exinorm;
    					for(int i=0;i<np;i++){
    						cngi[pirx[i]][piry[i]]=pird;
    					}
    					obonw=-1;
    					if(cfinal!=4){
    						warped=0;
    					}
    				}
    			}}
    			zz++;
    		}while(zz<200);

    	// Collection stops once fihave is 99. efl/eft mark the flash 19 right of and 18 above the
    	// cell point.
    	if(fihave!=99){

    		int f=0;
    		while(f<nf){

    			if(fx[f]!=-1&&state[fx[f]][fy[f]]){
    				if(getpy(ssx[fx[f]][fy[f]]+25,cx,ssy[fx[f]][fy[f]]+14,cy)<500){
    					state[fx[f]][fy[f]]=false;
    					gotf=1;
    					fihave++;
    					sd.addf(1);
    					efl=ssx[fx[f]][fy[f]]+19;
    					eft=ssy[fx[f]][fy[f]]-18;
    				}
    			}
    			f++;
    		}
    	}

    	//only pickup and talking to stuff if alive!
        if(iw!=0){return;}

    	int i;

    	for(int z=0;z<nheart;z++){
    		// The message is chosen only when none is pending. -7 or -8 give "Health Restored" for
    		// 16, other values give "Health Up" for 8, and health 143 gives "Health". addh is
    		// called for every heart taken.
    		if(dug[z].equals("r")&&!heal[z]&&hearth[z]!=0){
    			if(getpy(ssx[heartx[z]][hearty[z]]+25,cx,ssy[heartx[z]][hearty[z]]+14,cy)<500
    				)
    			{
    				state[heartx[z]][hearty[z]]=false;
    				heal[z]=true;
    				if(goth==0){
    					if(hearth[z]!=-7&&hearth[z]!=-8){
    						hvalue="Health Up";
    						goth=8;
    					}else{
    						hvalue="Health Restored";
    						goth=16;
    					}
    					if(sd.nhealth()==143){
    						hvalue="Health";
    						goth=8;
    					}
    				}
    				//the health goes up once the message has read it
    				sd.addh(hearth[z]==-7||hearth[z]==-8);
    			}
    		}}

    		// nearflg goes from 0 to 1 within a squared 700. It returns to 0 only from 6, and only
    		// out of range.
    		if(flgc!=-1){
    			if(getpy(ssx[flgc][flgr]+25,cx,ssy[flgc][flgr]+14,cy)<700){
    				if(nearflg==0){
    					nearflg=1;
    				}
    			}else{
    				if(nearflg==6){
    					nearflg=0;
    				}
    			}

    		}

    		i=0;
    		while(i<ntext){

    			// The squared radius is 700, or 200 once cfinal is 2 or more, with 500 for the box
    			// at 25,27. For the open box it becomes four times that, so 700 gives 2800.
    			int gh=700;
    			if(cfinal>=2){
    				gh=200;
    				if(textx[i]==25&&texty[i]==27){
    					gh=500;
    				}
    			}
			//an open text box stays open over a larger range
    			if(showtb==i){
    				gh=gh*4;
    			}
    			if(getpy(ssx[textx[i]][texty[i]]+25,cx,
    				ssy[textx[i]][texty[i]]+14,cy)<gh)
    			{
    				// Only one box is open at a time, and its text is chosen once, at opening.
    				if(showtb==-1){
    					int req=-1;
    					showtb=i;
    					if(ctext[i]){
    						if(obwith!=-1){
    							for(int c=0;;c++){
    								// The last match among the 49 required names wins; with none,
    								// req stays -1 and row 0, the default text, shows.
    								if(obname[obwith].equals(obreq[i][c])){
    									req=c;
    								}
							//49 object limit per text box
    								if(c==48){
    									break;
    								}
    							}}}
    							// A req of -1 selects row 0.
    							texts[0]=txtc[i][req+1][0];
    							texts[1]=txtc[i][req+1][1];
    						}
    					}else if(showtb==i){
    						showtb=-1;
    					}
    					i++;
    				}

    			}
			

    			/**
    			 * Within a squared 150 of the warp cell, the level becomes the action string of
    			 * the object on it. When cfinal is 4, cell 23,40 leads to "slugdoll".
    			 */
    			public void nearW(int cx,int cy,int[][] ssx,int[][] ssy){
    				if(cfinal!=4){
    					if(getpy(ssx[Wx][Wy]+25,cx,ssy[Wx][Wy]+14,cy)<150){
    						if(obonw!=-1){
    							crntlevel=obaction[obonw];
    							exiting=true;
    						}
    					}
    				}else{
    					if(getpy(ssx[23][40]+25,cx,ssy[23][40]+14,cy)<150){
    						crntlevel="slugdoll";
    						exiting=true;
    					}
    				}
    			}

    			/**
    			 * Uses the same field scan as gets and then parses an int; a non-numeric or empty
    			 * field throws NumberFormatException. geti("5,a,-77",2) gives -77.
    			 */
    			public int geti(String s,int n) 
    			{
    	//abc,xxx,yyy of 0 2

    				int c=0;

    				int i=0;

    				String str="";

    				while(i<s.length()){
    					if((""+s.charAt(i)).equals(",")){
    						c++;
    						i++;
    					}
    					if(c==n){
    						str=str+s.charAt(i);
    					}
    					i++;
    				}
    				return Integer.valueOf(str).intValue();
    			}

    			/**
    			 * True only when the "loadsaved" cookie reads "yes".
    			 */
    			public boolean loadsaved(){

    				if(sd.readcookie("loadsaved").equals("yes")){
    					return true;
    				}else{
    					return false;
    				}

    			}

    			/**
    			 * Resets the pir and firefly counts. The last "ct"/"cu" cell becomes the warp
    			 * spot, "b3" cells become pirs, and "cg" cells become fireflies, with no limit
    			 * check against 400.
    			 */
    			public void loadlevel(String[][] whr,String[][] treev,int boxw,int boxh){
    				np=0;
    				nf=0;

    				// A cfinal of 3 or 4 falls back to 2 here.
    				if(crntlevel.equals("strawberry")){
    					cfinal=1;//current final
    				}else if(cfinal>=2){
    					cfinal=2;
    				}else{
    					cfinal=0;
    				}

    				int i=0;
    				while(i<boxw){
    					int j=0;
    					while(j<boxh){
    						if(whr[i][j].equals("ct")||whr[i][j].equals("cu")){
    							Xx=i;
    							Xy=j;}
    							if(treev[i][j].equals("b3")){
    								pirx[Math.min(np,11)]=i;
    								piry[Math.min(np,11)]=j;
    								// Only 12 slots; past twelve, new ones overwrite the last.
    								if(np!=12){
    									np++;
    								}
    							}
							//get all fireflies
    							if(treev[i][j].equals("cg")){
    								fx[nf]=i;
    								fy[nf]=j;
    								nf++;
    							}
    							if(treev[i][j].equals("fl")){
    								flgc=i;
    								flgr=j;
    							}
    							j++;
    						}
    						i++;
    					}
    				}

    				/**
    				 * Needs a box added first. rq "0" sets the default text; any other rq goes to
    				 * the first free requirement slot from 1, with its text at that index plus
    				 * one.
    				 */
    				public void loadctext(String rq,String t1,String t2){
    					int f;
	//if conditional text then use c var, dif trigger for long and short

    					if(rq.equals("0")){
    						txtc[ntext-1][0][0]=t1.replace('|',',');
    						txtc[ntext-1][0][1]=t2.replace('|',',');
    					}else{
    						// Slot 0 of obreq is never set here, so requirements start at 1 and
    						// text goes one row further, matching the req+1 lookup.
    						f=1;
    						// Once 48 is reached, a later requirement overwrites slot 48 and text
    						// row 49.
    						while(!obreq[ntext-1][f].equals("")){
    							f++;
    							if(f==48){
    								break;
    							}
    						}
    						txtc[ntext-1][f+1][0]=t1.replace('|',',');
    						txtc[ntext-1][f+1][1]=t2.replace('|',',');
    						obreq[ntext-1][f]=rq;
    					}
    				}

    				/**
    				 * Loads only when savegame set canloadsaved in this run. A cookie without the
    				 * -77 ending sets bug, and bug skips the cookies after it.
    				 */
    				public void loadgame(boolean[] swap){
    					int pntr,pntr2,i;
    					String str;
    					boolean bug;

    					if(canloadsaved){
    						bug=false;

    						boolean got=false;

			//info
    						str=sd.readcookie("ndata");
    						// Fields 0 to 5 are level, held slot, health, tct, tcl and fireflies,
    						// and the firefly count is also added to sData.
    						if(str.endsWith("-77")){
    							crntlevel=gets(str,0);
    							obwith=geti(str,1);
    							sd.sethealth(geti(str,2));
    							tct=geti(str,3);
    							tcl=geti(str,4);
    							fihave=geti(str,5);
    							sd.addf(fihave);
    						}else{
    							bug=true;
    						}

			//swaps
    						str=sd.readcookie("swaps");
    						pntr=0;
    						if(str.endsWith("-77")&&!bug){
    							// Reads indices until -77; swaps already true stay true.
    							i=geti(str,pntr++);
    							while(i!=-77){
    								swap[i]=true;
    								i=geti(str,pntr++);
    							}
    						}else{
    							bug=true;
    						}

			//objs
    						str=sd.readcookie("objects");
    						pntr=0;//position
    						pntr2=0;//item

						//"Held object in hand is not present in save game"
    						if(str.endsWith("-77")&&!bug){
    							// Each record is index, name, action, level, x, y.
    							// "5,a,b,c,10,12,-77" fills slot 5, then reads -77 as field 6 and
    							// stops.
    							do{
    								pntr2=geti(str,pntr);
    								pntr++;
    								if(pntr2!=-77){
    									obname[pntr2]=gets(str,pntr);
    									pntr++;
    									obaction[pntr2]=gets(str,pntr);
    									pntr++;
    									oblevel[pntr2]=gets(str,pntr);
    									pntr++;
    									ox[pntr2]=geti(str,pntr);
    									pntr++;
    									oy[pntr2]=geti(str,pntr);
    									pntr++;
    									if(pntr2==obwith){
    										got=true;
    									}
    								}
    							}while(pntr2!=-77);
    						}

    						// If the held slot has no saved record, or a cookie failed, nothing is
    						// held.
    						if(got==false){
					obwith=-1;
				}
		}
	}
}
