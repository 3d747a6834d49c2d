/*
 * Collects action names, then attaches a listener for them to the shared DispatchReceiver;
 * dispatch does nothing when the receiver is not yet registered, no actions were set, or the
 * listener is null, and it prints any exception instead of throwing.
 */
package com.calnevio.scences.business.broadcast;

public final class BroadcastBuilder {

	private String[ ] actions;

	BroadcastBuilder() {
	}

	public final BroadcastBuilder setActions(String... actions) {
		this.actions = actions;
		return this;
	}

	public final void dispatch(BroadcastListener broadcastListener) {
		try {

			final boolean hasReceiver = BroadcastRegistrar.receiver != null;
			final boolean hasActions = hasReceiver & actions != null;
			final boolean canDispatch = hasActions & broadcastListener != null;

			if (canDispatch) {
				BroadcastRegistrar.receiver.addListener(broadcastListener, actions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
