// Stand-in for Universal Image Loader's QueueProcessingType: the order in which waiting loads run.
// FIFO: first asked, first loaded.
package com.nostra13.universalimageloader.core.assist;

public enum QueueProcessingType {
	FIFO
}
