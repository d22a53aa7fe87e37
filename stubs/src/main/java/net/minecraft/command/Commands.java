// Stand-in for Minecraft's Commands: records each command run with its source; the stand-in has
// no sound or particle engine to run them on.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

public class Commands {
	public final List<String> executed = new ArrayList<>();

	/**
	 * Always 1 here; Minecraft returns the command's own result.
	 */
	public int func_197059_a(CommandSource source, String command) {
		executed.add(source + ": " + command);
		return 1;
	}
}
