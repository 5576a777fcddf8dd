/*
 * Starts the program by creating a statisti, whose constructor opens the window.
 */
package cyvatro.statisti;

public class Main {
	
	public static void main(String[] args)
	{
		new statisti();
	}
	
}
