package standin;

/**
 * The engine stand-in's own call (stubs/engine/engine.c), not app code and not part of the engine's
 * interface: what the app has handed the engine so far, as one line of text. The library is the one
 * SanguoActivity loads, so a game screen must have been built first.
 */
public class Engine {

	public static native String state();
}
