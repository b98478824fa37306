/*
 * Opens a local file by passing its canonical path to cmd /c through Runtime.exec. An IOException
 * is logged as runtime message -1401 and thrown wrapped in a GenovaClientFrameworkException.
 * openRemote does nothing.
 */
package no.lanvezo.client.support;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import no.lanvezo.exception.GenovaClientFrameworkException;
import no.lanvezo.message.Message;
import no.lanvezo.message.RuntimeLogger;
import no.lanvezo.message.RuntimeMsg;

public class ShellLauncher implements LauncherInterface{

	public void openRemote(URL url){
		// Not implemented
	}

	public void openLocal(File file){
		String command;
		try { // windows only
			command = "cmd /c\"" + file.getCanonicalPath() + "\"";
			Runtime.getRuntime().exec(command);

		} catch (IOException e) {
			Object[] args =
			{ 
				file != null ? file.toString() : "",
				e.getMessage(),
			};
			Message msg = RuntimeMsg.get(-1401L, args);
			RuntimeLogger.log(msg);
			throw new GenovaClientFrameworkException(e, msg);
		}		
	}
}
