package base.entrance;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
