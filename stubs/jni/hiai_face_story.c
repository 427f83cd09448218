/* Stand-in for the native face engine library hiai_face_story, which FaceStoryJNI loads before
 * face_story_jni. The stand-in's face work all lives in face_story_jni.c; this library only has
 * to be present for that load order. */
int hiai_face_story_version(void) { return 1; }
