/*
 * Keeps up to 100 enemies in parallel arrays indexed by slot number below bcnt, and treats a slot
 * whose health is 0 as inactive. badLoop runs once per tick: it finds each enemy's nearest grid
 * cell, picks a direction from a timer, its aggression and the player's position, turns away from
 * blocked cells using clos and chekdir, keeps it inside the grid and then moves it. checkhit
 * counts hits down and lowers health. The remaining methods are pixel filters that tint, invert or
 * darken RGB buffers in place, or build new images from them.
 */
import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;

public class Badguys extends Panel
{
  /**
   * Frame indexes run [slot][0..3][0..1]; reset flushes these, and checkhit takes its hit radius
   * from the width of frame [slot][0][0].
   */
  Img[][][] bady = new Img[100][4][2];
  Img[][][] badyr = new Img[100][4][2];
  /**
   * Each step moves 2 px across per 1 px down or up, times jumpspeed: 1 goes up-left, 2 up-right,
   * 3 down-right, 4 down-left.
   */
  int[] bdirect = new int[100];
  int[] bleft = new int[100];
  int[] btop = new int[100];
  String bbase[] = new String[100];
  int drops[] = new int[100];
  String dname[] = new String[100];
  int healnum[] = new int[100];
  
  String dlevel[] = new String[100];
  /**
   * Column and row of the grid cell nearest to the enemy, paired with closr; badLoop updates them
   * and clos, chekdir and the exits/dmg lookups read them.
   */
  int[] closc = new int[100];
  int[] closr = new int[100];
  /**
   * Cooldown for the crowding check in clos: it is set to 10 when another living enemy shares the
   * cell, and the check is skipped until it has counted back to 0.
   */
  int[] rctd = new int[100];
  /**
   * badLoop sets this to 4 on a dmg cell, 0 on other cells and -5 on an exits cell with value 2.
   */
  int[] tad = new int[100];
  /**
   * Per enemy, per column and row: chekdir and clos treat a cell as enterable only where this is
   * true, so cells never set to true block that enemy.
   */
  boolean[][][] moveover = new boolean[100][100][100];
  /**
   * Ticks since the last direction change; when bmcnt passes bmrand, badLoop picks a new
   * direction.
   */
  int[] bmcnt = new int[100];
  int[] bmrand = new int[100];
  /**
   * Flips between 0 and 1 on every third call of badLoop, because bfcnt counts 0, 1, 2 and then
   * resets.
   */
  int bfl=0;
  int bfcnt=0;
  int bcnt=0;
  int[] attack = new int[100];
  /**
   * Aggression level, capped at 4 in badLoop: 0 wanders, 1 and 2 chase at close range, 3 and 4
   * always chase, and 4 moves faster.
   */
  int[] agr = new int[100];
  int[] jumpspeed = new int[100];
  int[] keepat = new int[100];
  /**
   * A value of 0 means the slot is inactive, and every loop here skips it.
   */
  int[] health = new int[100];
  /**
   * Countdown from 5 after a hit, lowered once per checkhit call; badLoop reacts when it reaches
   * 2.
   */
  int[] hit = new int[100];
  
  String outer ="";
  
  /**
   * Works on logo.pix in place, so the caller's buffer is changed too. The logo must be at least
   * 280 by 107 pixels around its centre, or the indexes run out of range.
   */
  public Image translogo(Img logo){ 
    
    for(int i=0;i<logo.h*logo.w;i++){
      Color oc = new Color(logo.pix[i]);
      // Division by 1.5 darkens every pixel to two thirds of its value, so the clamps here never
      // trigger.
      int red=(int)(oc.getRed()/1.5);
      if(red>255) red=255; if (red<0) red=0;
      int green=(int)(oc.getGreen()/1.5);
      if(green>255) green=255; if (green<0) green=0;
       int blue=(int)(oc.getBlue()/1.5);
      if(blue>255) blue=255; if (blue<0) blue=0;
      logo.pix[i]=new Color(red,green,blue).getRGB();
       
        }
    // The rectangle covers rows h/2-57 to h/2+49 and columns w/2-140 to w/2+139. Example grey 60:
    // (20, (60+127)/3=62, (60+175)/3=78).
    for(int y=logo.h/2-57;y<logo.h/2+50;y++)
      for(int x=logo.w/2-140;x<logo.w/2+140;x++){
      Color oc = new Color(logo.pix[x+y*logo.w]);
      int red;
      int green;
      int blue;
      
      // This fixed-coordinate area gets a brighter green-white tint instead, and its red sum can
      // reach (255+200)/1.7=267, which the clamp cuts to 255.
      if(x>50&&x<250&&y>132&&y<182){
           red=(int)((oc.getRed()+200)/1.7); if(red>255) red=255; if (red<0) red=0;
           green=(int)((oc.getGreen()+255)/2f); if(green>255) green=255; if (green<0) green=0;
           blue=(int)((oc.getBlue()+200)/2f); if(blue>255) blue=255; if (blue<0) blue=0;
      } else {
          red=(int)(oc.getRed()/3f); if(red>255) red=255; if (red<0) red=0;
          green=(int)((oc.getGreen()+127)/3f); if(green>255) green=255; if (green<0) green=0;
          blue=(int)((oc.getBlue()+175)/3f); if(blue>255) blue=255; if (blue<0) blue=0;
      }
      
      // The four corner pixels keep their darkened colour and the other edge pixels become grey
      // 37, which draws a frame with notched corners.
      if((y==logo.h/2-57||y==logo.h/2+49)&&(x==logo.w/2-140||x==logo.w/2+139)){
            logo.pix[x+y*logo.w]=oc.getRGB();
            
           } else if((y==logo.h/2-57||y==logo.h/2+49)||(x==logo.w/2-140||x==(logo.w/2+139))){
            logo.pix[x+y*logo.w]=new Color(37,37,37).getRGB();
        } else{
          logo.pix[x+y*logo.w]=new Color(red,green,blue).getRGB();
        }
                }
    return(createImage(new MemoryImageSource(logo.w,logo.h, logo.pix, 0, logo.w)));
    
  }
 
 
  /**
   * Inverts every pixel, then brightens a vertical beam centred on w/2 that ends higher as off
   * grows: 9 central columns ×4, 6 columns on each side ×3, then 5 on each side ×2.
   */
  public void iflash(int []pix,int w, int h,int off){
    int red=0;
    int green=0;
    int blue=0;
    for(int y=0;y<h;y++)
      for(int x=0;x<w;x++){
        Color oc = new Color(pix[y*w+x]);
       
       red=255-oc.getRed(); if(red>255) red=255; if (red<0) red=0;
       green=255-oc.getGreen(); if(green>255) green=255; if (green<0) green=0;
       blue=255-oc.getBlue(); if(blue>255) blue=255; if (blue<0) blue=0;
       // Example: mid grey 200 inverts to 55 and becomes 220 here. A white pixel inverts to 0 and
       // stays black at any multiplier.
       if(x>=w/2-4&&x<=w/2+4&&y<h/2-50-off){
        red*=4; if(red>255) red=255; 
        green*=4; if(green>255) green=255; 
        blue*=4; if(blue>255) blue=255; 
       }
       if((x<w/2-4&&x>=w/2-10 || x>w/2+4&&x<=w/2+10)&&y<h/2-49-off){
        red*=3; if(red>255) red=255; 
        green*=3; if(green>255) green=255; 
        blue*=3; if(blue>255) blue=255; 
       }
       if( (x<w/2-10&&x>=w/2-15 || x>w/2+10&&x<=w/2+15)&&y<h/2-47-off){
          // Skips two single pixels at x=w/2±11 on row h/2-48-off, so the outer band has a notch
          // at its lower corners.
          if(!(x==w/2-11&&y==h/2-48-off)&&!(x==w/2+11&&y==h/2-48-off)){
        red*=2; if(red>255) red=255; 
        green*=2; if(green>255) green=255; 
        blue*=2; if(blue>255) blue=255; 
          } 
       } 
      
        
      Color nc= new Color(red,green,blue);
      pix[y*w+x]=nc.getRGB();
      }
  }
  /**
   * Clears per-slot counters for all 100 slots, but clears moveover only for the first bcnt slots.
   * Health is not touched. Any fb other than 0 skips the frame flush.
   */
  public void reset(int fb){
    for(int j=0;j<100;j++){
        tad[j]=0;
        rctd[j]=0;
        jumpspeed[j]=1;
        hit[j]=0;
        closc[j]=0;
        drops[j]=0;
        closr[j]=0;
    for(int i=0;i<100;i++)
    for(int b =0;b<bcnt;b++)
      moveover[b][j][i]=false;
    }
    // With fb 0 every sprite frame of each current enemy gets flush() before the count is cleared.
    if(fb==0) for(int b=0;b<bcnt;b++){
    for(int c=0;c<4;c++)
    for(int f=0;f<2;f++){
      bady[b][c][f].flush();
      badyr[b][c][f].flush();
    }}
    bcnt=0;
  }
  /**
   * Every call counts down hit for each living enemy, so it must run once per tick for hits to
   * finish.
   */
  public void checkhit(int[] qb,int[] mi,int[]mj,int spos,int vspos,int hspos,int mspos){
    for(int b=0;b<bcnt;b++){
    if(health[b]!=0){
    for(int z=0;z<4;z++){
        // Only entries with qb of at least 10 are tested; on a hit the entry is set to 13 and the
        // enemy's hit to 5.
        if(qb[z]>=10){
           // Compares squared distances, so no square root is needed: the projectile at (mi, mj)
           // against the enemy position shifted by the scroll offsets, within (width/1.3)².
           if(getpy(mi[z],(bleft[b]+mspos-hspos),mj[z],(btop[b]+spos-vspos)) < ((bady[b][0][0].w/1.3) * (bady[b][0][0].w/1.3))){
             hit[b]=5;
             qb[z]=13;
          }
      }
    }
    
        // Health 3 drops to 2 on the hit. At health 1 a hit lowers nothing right away, and the
        // enemy drops to 0 four calls later when hit reaches 1.
        if(hit[b]==5&&health[b]!=1)health[b]--;
        if(hit[b]==1&&health[b]==1) health[b]--;
        if(hit[b]!=0) hit[b]--;
    
    }
    }
  }
  
  /**
   * Tints the panel in rows h-150 to h-51 and columns w/2±130 toward blue. Example grey 100: (31,
   * 65, 82).
   */
  public void qbox(int[] pix,int w, int h){
    int red;
    int green; 
    int blue;
    for(int y=h-150;y<h-50;y++)
      for(int x=w/2-130;x<w/2+130;x++){
        Color oc = new Color(pix[y*w+x]);
       
       red=(int)((oc.getRed()+10)/3.5); if(red>255) red=255; if (red<0) red=0;
       green=(int)((oc.getGreen()+128)/3.5); if(green>255) green=255; if (green<0) green=0;
       blue=(int)((oc.getBlue()+190)/3.5); if(blue>255) blue=255; if (blue<0) blue=0;
       // A zero green or blue channel stays zero, so black text in the box stays dark.
       if(oc.getGreen()==0) green=0;
        if(oc.getBlue()==0) blue=0;
       
      if((y==h-150||y==h-51)&&(x==w/2-130||x==w/2+129)){
            pix[y*w+x]=oc.getRGB();
            
           } else if((y==h-150||y==h-51)||(x==w/2-130||x==(w/2+129))){
            pix[y*w+x]=new Color(37,37,37).getRGB();
        } else{
          pix[y*w+x]=new Color(red,green,blue).getRGB();
        }
      }
  }
  
  /**
   * Builds a new buffer and leaves nob unchanged. The top-left pixel is used as the background:
   * every pixel equal to it is kept, and every other pixel turns white.
   */
  public Image redn(Img nob){  
    Color c1= new Color(255,255,255);
    int[] npix=new int[nob.w*nob.h];
    
   
  
    for(int i=0;i<nob.w*nob.h;i++){
      if(nob.pix[i]!=nob.pix[0])
      npix[i]=c1.getRGB();
      else npix[i]=nob.pix[i];
    }
    return(createImage(new MemoryImageSource(nob.w,nob.h, npix, 0, nob.w)));
  }
  
  /**
   * The parameters pair as (x, y) and (z, a), one pair per axis, and the result is a squared
   * distance. Example: getpy(3,0,4,0)=25.
   */
  public int getpy(int x, int y, int z,int a){
    return((x-y) * (x-y) + (z-a) * (z-a) );
  }
  /**
   * True only for an in-range cell that moveover allows, that exists and that is not covered.
   */
  public boolean chekdir(int i, int c,int r,boolean[][] covered, boolean [][] exists){
    if(c>=0&&r>=0&&r<100&&c<100) if(!moveover[i][c][r]||covered[c][r]||!exists[c][r])return(false); else return(true); else return(false);}
    
  /**
   * The exits, dmg and moveover lookups need closc and closr to stay in range, and the
   * nearest-cell search keeps them below cols and rows.
   */
  public void badLoop(int[][]xi, int[][]xj, boolean[][] dmg, int[][] exits, int mi, int mj,int cols, int rows, boolean[][] covered, boolean [][] exists, boolean zz, int inverted){
    boolean chekway=true;
    boolean mused=true;
    if(bfcnt>1){ if(bfl==0) bfl=1; else bfl=0;
        bfcnt=0;
    }else bfcnt++;
    
   
    int k=0;
    int t=0;
    // The search starts from the previous nearest cell and replaces it only on a strictly smaller
    // distance, so ties keep the old cell; each enemy costs cols×rows checks.
    for(int q=0; q<bcnt;q++) if(health[q]!=0){
     for(k=0; k<cols;k++)
      for(t=0;t<rows;t++)
  if(getpy(xi[k][t]+25,bleft[q],xj[k][t]+14,btop[q])<getpy(xi[closc[q]][closr[q]]+25,bleft[q],xj[closc[q]][closr[q]]+14,btop[q])){
    closc[q]=k;
    closr[q]=t; 
  }
    }
  
  
   
    for(int j=0;j<bcnt;j++){
    if(health[j]!=0){
    int zap=agr[j];
        // When zz is set, every enemy acts as aggression 0 and its keepat streak is cleared.
        if(zz){
          zap=0;
          keepat[j]=0;
        }
    if(zap>4) zap=4;
    
     if(bmcnt[j]>bmrand[j]){
        mused=false;
       int dd= (int)Math.floor((Math.random()*4)+1);
       while(!mused){
         mused=true;
         // Rerolls until the new direction is not the reverse of the current one (1 against 3, 2
         // against 4).
         if(((bdirect[j]==1) &&(dd==3))||((bdirect[j]==2) &&(dd==4))||((bdirect[j]==3) &&(dd==1))||((bdirect[j]==4) &&(dd==2))){
         mused=false;
         dd= (int)Math.floor((Math.random()*4)+1);
       }}
       bdirect[j]=dd;
       jumpspeed[j]=1;
       bmrand[j]=((int)(Math.random()*(60)));
      // Chases only within 200 px, checked as a squared distance under 40000. If the player is
      // level on either axis, no quadrant matches and the random direction stays. A nonzero
      // inverted flips each direction to its opposite.
      if(((zap == 2 ) || (zap==1&&Math.random()>.5)||(keepat[j]!=0)) && getpy(mi,bleft[j],mj,btop[j])<200*200){
        if(mi<bleft[j] && mj<btop[j]) {bdirect[j]=1; if(inverted!=0)bdirect[j]=3;}
        if(mi<bleft[j] && mj>btop[j]) {bdirect[j]=4;if(inverted!=0)bdirect[j]=2;} 
        if(mi>bleft[j] && mj>btop[j]) {bdirect[j]=3;if(inverted!=0)bdirect[j]=1;} 
        if(mi>bleft[j] && mj<btop[j]) {bdirect[j]=2;if(inverted!=0)bdirect[j]=4;} 
        jumpspeed[j]=2;
        bmrand[j]=((int)(Math.random()*(10)));
        // At zap 1 a chase starts a streak: keepat goes 6 to 5, and the next five in-range
        // decisions also chase, counting down to 0.
        if(zap==1) {
          if(keepat[j]==0) keepat[j]=6;
           keepat[j]--;
         
        }
      }

      // Here the enemy heads toward the player at any distance, and the short timer (0 to 9) makes
      // it re-aim quickly.
      if(zap == 3 || zap ==4){
        
        if(mi<bleft[j] && mj<btop[j]) {bdirect[j]=1;if(inverted!=0)bdirect[j]=3;}
        if(mi<bleft[j] && mj>btop[j]) {bdirect[j]=4;if(inverted!=0)bdirect[j]=2;} 
        if(mi>bleft[j] && mj>btop[j]) {bdirect[j]=3;if(inverted!=0)bdirect[j]=1;} 
        if(mi>bleft[j] && mj<btop[j]) {bdirect[j]=2;if(inverted!=0)bdirect[j]=4;} 
        jumpspeed[j]=2;
        if(zap==4) jumpspeed[j]=3;
        bmrand[j]=((int)(Math.random()*(10)));
      }
      
      bmcnt[j]=0;
    } else bmcnt[j]++;
    // The directions chosen here point away from the player. At health 1 the enemy stops instead,
    // because jumpspeed is set to 0.
    if(hit[j]==2) { 
        boolean continuechase=false;
        if(zap==0||zap==1) continuechase=true;
        if(zap== 2 && (Math.random()>.5)) continuechase=true;
        if(zap== 3 && Math.random()>.7) continuechase=true;
        if(zap==4 && (Math.random()>.8))  continuechase=true;
      if(health[j]==1) {continuechase =false;jumpspeed[j]=0;}     
      if(continuechase){
        if(mi<bleft[j] && mj<btop[j]) bdirect[j]=3;
        if(mi<bleft[j] && mj>btop[j]) bdirect[j]=2; 
        if(mi>bleft[j] && mj>btop[j]) bdirect[j]=1; 
        if(mi>bleft[j] && mj<btop[j]) bdirect[j]=4;
        jumpspeed[j]++;
        // Example: jumpspeed 1 becomes 2, giving bmrand = 10 + r - 20, so it ranges from -10 to
        // 59. A negative value forces a new direction on the next tick.
        bmrand[j]=((14-jumpspeed[j]*2)+((int)(Math.random()*70)-(jumpspeed[j]*10)));
      }}
    // When the next cell is blocked, the enemy turns to a side cell, trying a random side first
    // and then a fixed order.
    if(clos(j,covered,exists,bdirect[j])){
      chekway= true;
      if(bdirect[j]==1){ 
        if(Math.random()>.5) if(chekdir(j,closc[j]-1,closr[j],covered,exists)) {bdirect[j]=2;chekway=false;}
        if(chekway) if(chekdir(j, closc[j]+1, closr[j],covered,exists)) {bdirect[j]=4;chekway=false;}
        if(chekway) if(chekdir(j, closc[j]-1, closr[j],covered,exists)) {bdirect[j]=2;chekway=false;}
        if(chekway)if(chekdir(j, closc[j], closr[j]+1,covered,exists)){bdirect[j]=3;chekway=false;}
      }
    if(bdirect[j]==2&&chekway){ 
        if(Math.random()>.5) if(chekdir(j, closc[j], closr[j]+1,covered,exists)) {bdirect[j]=3;chekway=false;}
        if(chekway) if(chekdir(j, closc[j], closr[j]-1,covered,exists)) {bdirect[j]=1;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j], closr[j]+1,covered,exists)){bdirect[j]=3;chekway=false;}
        if(chekway) if(chekdir(j, closc[j]+1, closr[j],covered,exists)) {bdirect[j]=4;chekway=false;}
      }
      if(bdirect[j]==3&&chekway){
        if(Math.random()>.5) if(chekdir(j, closc[j]+1, closr[j],covered,exists)) {bdirect[j]=4;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j]-1, closr[j],covered,exists))  {bdirect[j]=2;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j]+1, closr[j],covered,exists)) {bdirect[j]=4;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j], closr[j]-1,covered,exists)) {bdirect[j]=1;chekway=false;}
      }
    if(bdirect[j]==4&&chekway){
        if(Math.random()>.5) if(chekdir(j, closc[j], closr[j]+1,covered,exists)){ bdirect[j]=3;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j], closr[j]-1,covered,exists)) {bdirect[j]=1;chekway=false;}
        if(chekway)if(chekdir(j, closc[j], closr[j]+1,covered,exists)){bdirect[j]=3;chekway=false;}
        if(chekway)  if(chekdir(j, closc[j]-1, closr[j],covered,exists)){bdirect[j]=2;chekway=false;}
      }
    // The counter is pushed back, which delays the next random turn: by 10 below zap 3, by 5 at
    // zap 3 and not at all at zap 4.
    if(zap!=4&&zap!=3) bmcnt[j]-=10; else if(zap==3) bmcnt[j]-=5;
     if(bmcnt[j]<0) bmcnt[j]=0;
    }
    
    // push back inside the edges of the grid
    if((xj[0][0]-btop[j])/.4888603>(xi[0][0]-bleft[j]+25)/.872506) {bdirect[j]=4; btop[j]++; bleft[j]-=2;}
    if((xj[0][0]-btop[j])/.4888603>(bleft[j]-xi[0][0]-25)/.872506) {bdirect[j]=3; btop[j]++; bleft[j]+=2;}
    if( ((xj[cols-1][0]-btop[j]+14)/.4888603) <((xi[cols-1][0]-bleft[j])/.872506)) {bdirect[j]=2; btop[j]--; bleft[j]+=2;}
    if((xj[0][rows-1]-btop[j]+14)/.4888603<(bleft[j]-xi[0][rows-1]-2*25)/.872506) {bdirect[j]=1; btop[j]--; bleft[j]-=2;}  
    
 
    
    // Example: direction 3 at jumpspeed 2 adds 2 to btop and 4 to bleft; jumpspeed 0 leaves the
    // enemy where it is.
    switch(bdirect[j]){
      case 1: btop[j]-=1*jumpspeed[j]; bleft[j]-=2*jumpspeed[j]; break;
      case 2: btop[j]-=1*jumpspeed[j]; bleft[j]+=2*jumpspeed[j]; break;
      case 3: btop[j]+=1*jumpspeed[j]; bleft[j]+=2*jumpspeed[j]; break;
      case 4: btop[j]+=1*jumpspeed[j]; bleft[j]-=2*jumpspeed[j]; break;
    }
   // On an exits value of 2 the enemy is shoved up to 29 px away from the player's side and set to
   // hit 5, and its health is never lowered below 1 here.
   if(exits[closc[j]][closr[j]]!=2){
    if(dmg[closc[j]][closr[j]]) tad[j]=4; else{if(tad[j]!=0)tad[j]=0;}}else {
      if(mi<bleft[j]) bleft[j]+=(int)(Math.random()*(30)); else bleft[j]-=(int)(Math.random()*(30));
      tad[j]=-5;
      hit[j]=5;
      health[j]-=1;
      if(health[j]<=0) health[j]=1;
    }
  }
  }
  }
 /**
  * Divides red, green and blue by different amounts, shifting the frame toward blue: white becomes
  * (94, 110, 127).
  */
 public void gameover(int []pix,int w, int h){
    int red;
    int green; 
    int blue;
    for(int i=0;i<h*w;i++){
        Color oc = new Color(pix[i]);
        red=(int)(oc.getRed()/2.7); if(red>255) red=255; if (red<0) red=0;
       green=(int)(oc.getGreen()/2.3); if(green>255) green=255; if (green<0) green=0;
       blue=(int)(oc.getBlue()/2f); if(blue>255) blue=255; if (blue<0) blue=0;
     Color nc= new Color(red,green,blue);
      pix[i]=nc.getRGB();

    }
  }
 /**
  * Unlike qbox, it reaches down to row h-11, uses the lighter divisor 2.3 and a grey 65 frame, and
  * also tints its corner pixels.
  */
 public void box(int[] pix,int w, int h){
    int red;
    int green; 
    int blue;
    for(int y=h-150;y<h-10;y++)
      for(int x=w/2-130;x<w/2+130;x++){
        Color oc = new Color(pix[y*w+x]);
       
       red=(int)((oc.getRed()+10)/2.3); if(red>255) red=255; if (red<0) red=0;
       green=(int)((oc.getGreen()+128)/2.3); if(green>255) green=255; if (green<0) green=0;
       blue=(int)((oc.getBlue()+190)/2.3); if(blue>255) blue=255; if (blue<0) blue=0;
       if(oc.getGreen()==0) green=0;
        if(oc.getBlue()==0) blue=0;
       
      if((y==h-150||y==h-11)&&(x==w/2-130||x==w/2+129)){
      pix[y*w+x]=new Color(red,green,blue).getRGB();
            
           } else if((y==h-150||y==h-11)||(x==w/2-130||x==(w/2+129))){
            pix[y*w+x]=new Color(65,65,65).getRGB();
        } else{
          pix[y*w+x]=new Color(red,green,blue).getRGB();
        }
      }
  }
 
  /**
   * Returns true when the neighbour cell in direction dir is out of range or not allowed for this
   * enemy, and also when another living enemy shares its cell.
   */
  public boolean clos(int bm, boolean[][] covered, boolean [][] exists, int dir){
    boolean rval=false;
    int tj=closc[bm];
    int tk=closr[bm];
    if(dir==1) tk=closr[bm]-1;
    if(dir==3) tk=closr[bm]+1;
    if(dir==2) tj=closc[bm]-1;
    if(dir==4) tj=closc[bm]+1;
    if(tj>=0&&tk>=0&&tk<100&&tj<100) { if(!moveover[bm][tj][tk]||covered[tj][tk]||!exists[tj][tk])rval=true; } else rval=true;
    // The crowding check runs only while rctd is 0; after a clash it is skipped for the next 10
    // calls.
    if(rctd[bm]==0) {
    for(int x=0;x<bcnt; x++)
      if(bm!=x&&closc[bm]==closc[x]&&closr[bm]==closr[x]&&health[x]!=0) {
        rval=true;
        rctd[bm]=10;
      }
    }
    else rctd[bm]--;
    return(rval);
  }

}
