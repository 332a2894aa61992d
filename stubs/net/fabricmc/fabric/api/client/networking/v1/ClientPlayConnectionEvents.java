package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

/** Stand-in for Fabric API's ClientPlayConnectionEvents: joining and leaving a world. */
public final class ClientPlayConnectionEvents {
	public static final Event<Join> JOIN = new Event<>(handlers -> (handler, sender, client) ->
			handlers.forEach(h -> h.onPlayReady(handler, sender, client)));
	public static final Event<Disconnect> DISCONNECT = new Event<>(handlers -> (handler, client) ->
			handlers.forEach(h -> h.onPlayDisconnect(handler, client)));

	private ClientPlayConnectionEvents() {
	}

	public interface Join {
		void onPlayReady(class_634 handler, PacketSender sender, class_310 client);
	}

	public interface Disconnect {
		void onPlayDisconnect(class_634 handler, class_310 client);
	}

	/** Stand-in for Fabric API's PacketSender; nothing is sent. */
	public interface PacketSender {
	}
}
