/*
 * Holds one dialog dictionary entry, or the bytes that native calls pass back.
 */
package cn.alrovan.jar.game360.global;

import java.io.Serializable;

public class DialogItem implements Serializable
{
	public byte[] data;

	public String code; // 错误代码
	public String message; // 错误信息
	public String handler; // 错误处理方式
	public String title; // 错误弹窗标题
}
