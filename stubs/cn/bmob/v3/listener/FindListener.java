package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Stand-in for the Bmob SDK's query callback. The row class is read from the type argument of
 * the caller's subclass, as in new FindListener&lt;TikuFile&gt;() { ... }.
 */
public abstract class FindListener<T> {

	public abstract void done(List<T> list, BmobException e);

	@SuppressWarnings("unchecked")
	public Class<T> getRowClass() {
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
				.getActualTypeArguments()[0];
	}
}
