package no.lanvezo.client.support;

import java.io.File;
import java.net.URL;

/**
 * Interface for browser and viewer launching capabilities 
 */
interface LauncherInterface
{
	/**
	 * Launch some file using its default viewer.
	 * 
	 * @param file to launch
	 */
	void openLocal(File file);
	
	/**
	 * Launch some URL using its default rendering browser.
	 * 
	 * @param url to launch
	 */
	void openRemote(URL url);
}
