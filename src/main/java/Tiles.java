/**
 * Keeps four name lists of up to 100 each. addtile files a name under category 1 to 4 and ignores
 * other values; each istypN does a linear equals scan over its filled part. reset only zeroes the
 * counts, so later adds overwrite old names.
 */
public class Tiles {
	String type1[] = new String[100]; int n1 =0;
	String type2[] = new String[100];int n2 =0;

	String type3[] = new String[100];	int n3 =0;
	
	String type4[] = new String[100];int n4 =0;
	
	public void reset(){
		n1 =0;n2=0;n3 =0;n4=0;		
	}
	
	public boolean istyp3(String u){
		// A null u throws here once the list is non-empty.
		for (int i=0;i<n3;i++) if (u.equals(type3[i])) return true;
		return false;
	}
	public void addtile(String u,int t){
		if (t==1){
			type1[n1]=u;n1+=1;
		}
		if (t==2){
			type2[n2]=u;n2+=1;
		}
		if (t==3){
			type3[n3]=u;n3+=1;
		}
		if (t==4){
			type4[n4]=u;n4+=1;
		}
	}
	public boolean istyp4(String u){
		for (int i=0;i<n4;i++) if (u.equals(type4[i])) return true;
		return false;
	}
	public boolean istyp2(String u){
		for (int i=0;i<n2;i++) if (u.equals(type2[i])) return true;
		return false;
	}
	public boolean istyp1(String u){
		for (int i=0;i<n1;i++) if (u.equals(type1[i])) return true;
		return false;
	}
}
