/* Stand-in for the OpenMP runtime omp, which InteractiveSegJNI loads between the segmentation
 * engines. The stand-in engines run single-threaded; this library only has to be present. */
int omp_get_max_threads(void) { return 1; }
