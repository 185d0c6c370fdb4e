package oracle.ops.verification.framework.engine.task;

/**
 * Checks the ASM Filter Driver on the nodes.
 */
public class TaskASMFilterDriverChecks extends Task
{
	public TaskASMFilterDriverChecks(String[] nodeList) {
		super(nodeList);
	}

	public boolean performTask() {
		throw new UnsupportedOperationException("GAP: check on each node that the ASM Filter Driver is installed and loaded (afddriverstate of the Grid home)");
	}

	public String getDefaultElementName() {
		return "ASM Filter Driver";
	}

	public String getDefaultDescription() {
		return "This task checks that the ASM Filter Driver is installed and loaded on the nodes.";
	}
}
