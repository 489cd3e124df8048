package com.brivolix.zhazhabao.utis;

import androidx.core.content.FileProvider;

/**
 * 使用内容提供者获取文件的Uri
 */
public class UpdateFileProvider extends FileProvider {
}
