// Stand-in for the browser that started the applet: a 300 by 300 frame holding it, init() and
// start(), and stop() and destroy() when it closes. "Page continue" sets the cookie loadsaved to
// yes, as the page's continue link did; a plain "Page" sets it to no, as the page's own address did.
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import netscape.javascript.JSObject;

public class Page{
	public static void main(String[] a){
		String yes="no";
		if(a.length>0&&a[0].equals("continue")) yes="yes";
		JSObject.getWindow(null).eval("SetCookie('loadsaved','"+yes+"');");
		final Game app=new Game();
		final Frame f=new Frame("Page");
		app.setSize(300,300);
		f.add(app);
		f.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				app.stop();
				app.destroy();
				f.dispose();
				System.exit(0);
			}
		});
		// No AppletStub is set; unlike a browser, getParameter would throw.
		app.init();
		f.pack();
		f.setSize(300+f.getInsets().left+f.getInsets().right,300+f.getInsets().top+f.getInsets().bottom);
		f.setVisible(true);
		app.start();
	}
}
