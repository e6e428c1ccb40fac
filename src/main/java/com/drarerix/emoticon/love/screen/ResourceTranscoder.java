package com.drarerix.emoticon.love.screen;

/** Turns a decoded resource of one type into one of another type. */
public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> resource);
}
