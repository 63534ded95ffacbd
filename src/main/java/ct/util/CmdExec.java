package ct.util;

public class CmdExec{

	private String[] args;
	private String cmd;
	private volatile int exitValue = -1;
	private volatile Process proc = null;

	public CmdExec(String command, String[] args) {
		setCommand(command);
		setArgs(args);
	}

	/**
	 * With inThread true this returns at once, and getExitValue stays -1 until the process ends.
	 */
	public void execute(boolean inThread) {
		if (inThread) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					executing();
				}
			});
			t.start();
		} else {
			executing();
		}
	}

	public void executeWT() throws Throwable {
		if (proc != null) {
			System.out.println("le processus en cours n'est pas terminé !");
			return;
		}
		exitValue = -1;

		String[] tab = getCommandeLine();
		// The output is not read, so it is discarded rather than left to fill the pipe.
		proc = new ProcessBuilder(tab).redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		proc.getOutputStream().close();

		// Blocks until the process exits.
		exitValue = proc.waitFor();
		proc = null;
		System.out.println("ExitValue: " + exitValue);
	}

	private void executing() {
		try {
			executeWT();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	/**
	 * 
	 * @param cmd : la ligne de commande 
	 */
	public void setCommand(String cmd){
		this.cmd=cmd;
	}
	
	public String getCommand(){
		return cmd;
	}
	
	
	public void setArgs(String[] args){
		this.args=args;
	}
	
	/**
	 * Renvoie la bonne ligne de commande ainsi : <br>
	 * windows NT, 2000, XP : <br>
	 * 	cmd.exe /C commande arg1 arg2..<br>
	 * autres windows : <br>
	 * 	commande arg1 arg2..<br>
	 * autres systemes : <br>
	 * 	commande arg1 arg2..<br>
	 */
	private String[] getCommandeLine(){
		// Builds cmd.exe /C on NT, 2000 and XP, then the command, then the args.
		int length=0;
		if(args!=null)
			length=args.length;
		String tab[] = null;
		String os = System.getProperty("os.name");
		// With a shell prefix the command sits at index 2 and args start at 3. Without one, indice
		// becomes 1, so the command is at 0 and args start at 1.
		int indice = 3;
		if (os.startsWith("Win")) {
			// If it's NT or 2000 or XP then use "cmd /C"
			if ((os.indexOf("NT") != -1)
					|| (os.indexOf("2000") != -1)
					|| (os.indexOf("XP") != -1)) {
				tab = new String[indice+length];
				tab[0]="cmd.exe";
				tab[1]="/C";
			} else {
				indice = 1;
				tab = new String[indice+length];
			}
		} else { //solaris, linux
			indice = 1;
			tab = new String[indice+length];
		}
		tab[indice-1] = getCommand();
		for(int i=0;i<length;i++){
			tab[indice+i]=args[i];
		}
		return tab;
	}
	
	public String[] getArgs(){
		return args;
	}

	public int getExitValue() {
		return exitValue;
	}

}
