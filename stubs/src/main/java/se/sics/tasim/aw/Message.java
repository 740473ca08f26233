/*
 * Stand-in for the TAC AA agentware and game server, which no registry serves: written only from
 * how the Mertacor agent calls it, so that the agent builds and runs in StandInGame.
 */
package se.sics.tasim.aw;

import se.sics.isl.transport.Transportable;

public class Message {

    private final Transportable content;

    public Message(Transportable content) {
        this.content = content;
    }

    public Transportable getContent() {
        return content;
    }
}
