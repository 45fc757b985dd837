/*
 * Stand-in for the flow engine's runner: the engine itself is not part of this project. It starts
 * one component on a context read from an XML file:
 *   Engine <class> <component> <context.xml>
 * and prints the component's return value, then the context, on standard output.
 */
package mirevel.engine;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;

import javax.inject.Named;

import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

import mirevel.engine.context.Etf;

public class Engine {
	public static void main(String[] args) throws Exception {
		Etf.setDocument(new SAXReader().read(new File(args[2])));
		System.out.println(call(Class.forName(args[0]), args[1]));
		XMLWriter writer = new XMLWriter(System.out, OutputFormat.createPrettyPrint());
		writer.write(Etf.getDocument());
		writer.println();
		writer.flush();
	}

	/**
	 * Calls the public static method of type whose @Named value is component. Each parameter gets
	 * the context value named by its @Named: the element's text, or, for an element that holds
	 * elements (a list), its name.
	 */
	public static Object call(Class<?> type, String component) throws Exception {
		for (Method method : type.getMethods()) {
			Named named = method.getAnnotation(Named.class);
			if (named == null || !named.value().equals(component) || !Modifier.isStatic(method.getModifiers())) {
				continue;
			}
			Parameter[] parameters = method.getParameters();
			Object[] values = new Object[parameters.length];
			for (int i = 0; i < parameters.length; i++) {
				String name = parameters[i].getAnnotation(Named.class).value();
				Element element = Etf.getDocument().getRootElement().element(name);
				values[i] = element == null ? null : element.elements().isEmpty() ? element.getText() : name;
			}
			return method.invoke(null, values);
		}
		throw new IllegalArgumentException("No component " + component + " in " + type.getName());
	}
}
