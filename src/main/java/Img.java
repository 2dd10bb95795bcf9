import java.awt.Image;
import java.awt.Panel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

//really not a great name
public class Img extends Panel{

	//There may be some unused vars in here
	int w;
	int h;
	int[] pix;
	ImageObserver observer;
	Image img=null;

	//from actual Image, such as from doublebuffer (only when no transparency etc needed)
	public Img(Image ii){
		// Width and height are read with a null observer, so the image must already be fully
		// loaded or they come back as -1 and the pixel array size is wrong.
		img=ii;
		w=img.getWidth(observer);
		h=img.getHeight(observer);
		pix=new int[w*h];
		PixelGrabber pg=
			new PixelGrabber(img, 0,0,w,h, pix,0,w);
		try{
			// Blocks until every pixel is copied into pix in default RGB form; if interrupted the
			// array may be left partly filled.
			pg.grabPixels();
		}catch(InterruptedException ne){
		}
	}
	//blank space
	public Img(int www,int hhh){
		w=www;
		h=hhh;
		pix=new int[w*h];
	}
	//gets rid of the image (the pixels remain though)
	public void flush(){
		if(img!=null){
			img.flush();
			img=null;
		}
	}
	//remake the image from pixels
	public void remake(){
		if(img==null){
			img=this.createImage(
				new MemoryImageSource(w,h, pix, 0, w));
		}
	}
	//remake the image from pixels, even if one already exists
	public void make(){
		img=this.createImage(
			new MemoryImageSource(w,h, pix, 0, w));
	}
}
