#!/bin/sh
# Turns the schemas in ./xsd into JAXB classes in package <prefix>.<model> and jars them.
# Arguments: package prefix, model name, lib folder, plug-in platform folder.
rm -rf src classes
mkdir -p src classes "$3" || exit 1
xjc -d src -p "$1.$2" xsd || exit 1
javac -cp /usr/share/java/jaxb-api.jar -d classes $(find src -name '*.java') || exit 1
jar cf "$3/$2.jar" -C classes . && echo "Wrote $3/$2.jar"
