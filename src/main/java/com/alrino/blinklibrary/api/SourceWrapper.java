package com.alrino.blinklibrary.api;

public class SourceWrapper implements Repository.Options.Callback2 {

    public final Repository source;

    public SourceWrapper(Repository source) {
        this.source = source;
    }

}
