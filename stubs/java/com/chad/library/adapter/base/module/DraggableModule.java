// Stand-in for BaseRecyclerViewAdapterHelper 3.x's DraggableModule (marks an adapter whose rows may be dragged).
package com.chad.library.adapter.base.module;

public interface DraggableModule {
}
