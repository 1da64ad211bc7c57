package saver;

/**
 * Turns a value into a saveable form and back; instances come from {@link SaverKt#saver}.
 */
public interface Saver<Original, Saveable> {

}
