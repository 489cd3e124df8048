/*
 * Declares lookups of ExitOrderImage records by a string id, a single insert, a varargs delete and
 * a parameterless delete.
 */
package com.brivolix.zhazhabao.room;

import com.brivolix.zhazhabao.room.entry.ExitOrderImage;

import java.util.List;

public interface ExitOrderImageDao {



    List<ExitOrderImage> getAllExitOrderImage(String id);


    ExitOrderImage getExitOrderImageByExitOrder(String id);


    void install(ExitOrderImage exitOrderImage);


    void delete(ExitOrderImage... exitOrderImages);


    void delete();

}
