/*
 * When run, sets the owner's toggle at the given index to true and then immediately back to false.
 */
package unnamed;

public class DelayedToggleRunnable implements Runnable {
	public final ToggleHost owner;
	public final int index;

	public DelayedToggleRunnable(ToggleHost owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		ToggleHost.setToggled(this.owner, this.index, true);
		ToggleHost.setToggled(this.owner, this.index, false);
	}
}
