package no.lanvezo.client.support;

import java.io.File;
import java.net.URL;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

import org.jdesktop.jdic.desktop.Desktop;
import org.jdesktop.jdic.desktop.DesktopException;

/**
 * Launch a URL or file using the JDIC libraries.
 * 
 */
public class JDICLauncher implements LauncherInterface
{

	/**
	 * Open some local file in its default application.
	 * 
	 * @param file to open
	 */
	public void openLocal(File file)
	{
		try
		{
			// A failure to open is logged and rethrown as GenovaClientFrameworkException that
			// wraps the DesktopException.
			Desktop.open(file);
		}
		catch (DesktopException e)
		{
                    // A null file becomes an empty string so the message can still be built.
                    Object[] args = {file!=null?file.toString():"",
                                     e.getMessage()};
                    Message msg = RuntimeMsg.get(-1401L,args);
                    RuntimeLogger.log(msg);
                    throw new GenovaClientFrameworkException(e,msg);
		}
	}
	
	/**
	 * Browse some URL in default browser.
	 * 
	 * @param url to launch
	 */
	public void openRemote(URL url)
	{
		try
		{
			Desktop.browse(url);
		}
		catch (DesktopException e)
		{
                  // A null URL becomes an empty string so the message can still be built, and the
                  // error is logged before it is rethrown.
                  Object[] args = {url!=null?url.toString():"",
                                   e.getMessage()};
                  Message msg = RuntimeMsg.get(-1402L,args);
                  RuntimeLogger.log(msg);
                  throw new GenovaClientFrameworkException(e,msg);
		}
	}

}
