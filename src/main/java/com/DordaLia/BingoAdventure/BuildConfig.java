package com.DordaLia.BingoAdventure;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
