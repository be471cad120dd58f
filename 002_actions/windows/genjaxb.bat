@echo off
rem Turns the schemas in xsd into JAXB classes in package prefix.model and jars them.
rem Arguments: package prefix, model name, lib folder, plug-in platform folder.
if exist src rmdir /s /q src
if exist classes rmdir /s /q classes
mkdir src classes
if not exist "%~3" mkdir "%~3"
call xjc -d src -p %1.%2 xsd || exit /b 1
dir /s /b src\*.java > sources.txt
javac -d classes @sources.txt || exit /b 1
jar cf "%~3\%2.jar" -C classes . && echo Wrote %~3\%2.jar
