// Stand-in for Forge's NetworkEvent: the context a message handler gets; the stand-in's client
// runs enqueued work at once.
package net.minecraftforge.fml.network;

public class NetworkEvent {
	public static class Context {
		private final NetworkDirection direction;

		public Context(NetworkDirection direction) {
			this.direction = direction;
		}

		public NetworkDirection getDirection() {
			return direction;
		}

		/**
		 * Runs the work at once on the calling thread; Forge's queues it for the main thread.
		 */
		public void enqueueWork(Runnable work) {
			work.run();
		}

		/**
		 * The loopback connection needs no acknowledgement of a handled message.
		 */
		public void setPacketHandled(boolean packetHandled) {
		}
	}
}
