/*
 * Defines a provider that returns a list of MyVideo items through getVideos.
 */
package com.galvotia.nplan.videos;

import com.galvotia.nplan.beans.MyVideo;

import java.util.List;

public interface VideoSource {

  List<MyVideo> getVideos();

}
