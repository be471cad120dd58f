#!/bin/sh
# Starts the Eclipse IDE from the bundles that "mvn verify" resolved, with the plug-in and the
# designer stand-in installed. Usage: ./eclipse.sh <workspace> <models folder>
cd "$(dirname "$0")/002_actions/target" || exit 1
rm -rf ide && cp -r work/configuration ide && rm -rf ide/org.eclipse.*
exec java -Dbowstreet.models="$2" -jar ~/.m2/repository/org/eclipse/platform/org.eclipse.equinox.launcher/1.6.900/*.jar \
	-configuration ide -data "$1" -application org.eclipse.ui.ide.workbench
