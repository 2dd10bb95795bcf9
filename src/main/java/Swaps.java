/**
 * Stores up to 50 tile-swap rules in parallel arrays indexed by crnt, each tied to a flag number
 * in done. swp, useswp and swp6 append a rule. swp and useswp also apply the swap to the passed
 * grids at once when its flag is already set. ss decides whether a rule fires for object bl. pwood
 * and psilent tag the newest rule. reset clears the count, stage and ptyp but keeps done.
 */
public class Swaps {
	boolean done[]=new boolean[200];
	int stage[]=new int[200];
	int ptyp[]=new int[200];
	int num[]=new int[50];
	int stype[]=new int[50],sx[]=new int[50],sy[]=new int[50];
	String sob[]=new String[50];
	String newtile[]=new String[50];
	String oaction[]=new String[50]; int onum[]=new int[50]; 
	int ax[]=new int[50],ay[]=new int[50]; String atile[]=new String[50];
	int crnt =0;
	
	// Proximity-based swap types (0,1,2,5,6) trigger within range of the tile; others need an exact tile match
	public boolean ss(int cx,int cy,int x[][],int y[][],String bl,int q,int a1,int b1){
		if (stype[q]==0 || stype[q]==1 || stype[q]==2 || stype[q]==5 || stype[q]==6 )
			return getpy(x[sx[q]][sy[q]]+25,cx,y[sx[q]][sy[q]]+14,cy)<700&&!done[num[q]]&&sob[q].equals(bl);
		return sx[q]==a1&&sy[q]==b1&&!done[num[q]]&&sob[q].equals(bl);
	}
	public void pwood(){
		if (crnt!=0){
			// crnt-1 is the most recently added rule; with no rules yet nothing is tagged.
			ptyp[crnt-1]=1;
		}
	}
	public void reset(){
		crnt=0;
		for (int i=0;i<200;i++){
			stage[i]=0;
			ptyp[i]=0;
		}
	}
	
	public void psilent(){
		if (crnt!=0){
			ptyp[crnt-1]=2;
		}
	}
	public Swaps() {
		for (int i=0;i<200;i++){
			done[i]=false;
			ptyp[i]=0;
		}				
	}

	public void swp(int type,int i,int x,int y,String b,String q,int a,int x2,String n,String ty[][], String t[][]){
		stype[crnt]=type;
		// Coordinates arrive 1-based and are stored 0-based.
		sx[crnt]=x-1;sy[crnt]=y-1;sob[crnt] = b;newtile[crnt]=q;ax[crnt]=a-1;ay[crnt]=x2-1;atile[crnt]=n;num[crnt]=i;crnt+=1;
		if (done[i]){
			if (type==0) ty[a-1][x2-1]=q;
			if (type==1) t[a-1][x2-1]=q;
			// Type 2 is a global replace: every cell of the 100x100 grid t equal to n becomes q.
			if (type==2) for (int c=0;c<100;c++) {
				for (int f=0;f<100;f++) 
					if (t[c][f].equals(n)) t[c][f] = q;
			}			
			if (type==5) t[a-1][x2-1]=q;
		}	
	}
	
	public int getpy(int x1,int x2,int y1,int y2){
		return ((x1-x2)*(x1-x2))+((y1-y2)*(y1-y2));
	}
	public void useswp(int i,int x,int y,String bl,String q,String a,int r,String ty[][]){
		if (a.equals("0")) stype[crnt]=3;
		else stype[crnt]=4;
		sx[crnt]=x-1;sy[crnt]=y-1;sob[crnt] = bl;newtile[crnt]=q;oaction[crnt]=a;onum[crnt]=r;num[crnt]=i;
		if (stype[crnt]==3&& done[i]) ty[x-1][y-1]=q;
		if (stype[crnt]==4&& done[i]) ty[x-1][y-1]="";
		
		crnt+=1;
	}
	public void swp6(int i,int x,int y,String b,String q,String a,String n){
		stype[crnt]=6;
		sx[crnt]=x-1;sy[crnt]=y-1;sob[crnt]=b;newtile[crnt]=q;oaction[crnt]=a;atile[crnt]=n;num[crnt]=i;crnt+=1;
	}
}
